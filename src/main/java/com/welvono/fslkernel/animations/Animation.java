package com.welvono.fslkernel.animations;

import javax.microedition.khronos.opengles.GL10;

/**
 * Per-frame effect. update advances time, and draw returns true once the effect is finished.
 */
public abstract class Animation {

	/**
	 * Advances the animation by dt.
	 */
	public abstract void update(float dt);
	
	/**
	 * Draws the animation.
	 * If it returns true the Animation is over
	 */
	public abstract boolean draw(GL10 gl);
}
