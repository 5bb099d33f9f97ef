/*
 * Contract for tile effects: draw applies per-frame GL transforms, getDuration reports a timing
 * value.
 */
package com.welvono.fslkernel.fsl.tiles.animation;

import javax.microedition.khronos.opengles.GL10;

public abstract class TileAnimation {
	public abstract void draw(GL10 gl);
	public abstract float getDuration();
}
