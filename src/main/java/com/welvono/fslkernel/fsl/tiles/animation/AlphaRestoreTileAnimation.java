/*
 * Applies no transform when drawn and reports the shared TileAnimationService.progress as its
 * duration.
 */
package com.welvono.fslkernel.fsl.tiles.animation;

import com.welvono.fslkernel.services.TileAnimationService;

import javax.microedition.khronos.opengles.GL10;

public class AlphaRestoreTileAnimation extends TileAnimation {

	public AlphaRestoreTileAnimation() {
	}

	@Override
	public final void draw(GL10 gl) {
		
	}

	@Override
	public final float getDuration() {
		return TileAnimationService.progress;
	}
}
