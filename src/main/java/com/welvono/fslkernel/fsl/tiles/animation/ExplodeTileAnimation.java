/*
 * Flies a tile away: it rotates up to 90 degrees about a random axis and moves along a random
 * in-plane direction as elapsed grows, with depth given by remaining.
 */
package com.welvono.fslkernel.fsl.tiles.animation;

import com.welvono.fslkernel.services.TileAnimationService;

import javax.microedition.khronos.opengles.GL10;

public class ExplodeTileAnimation extends TileAnimation {
	private float cos;
	private float sin;
	private float radius = 10;
	private float angle = 90;
	private float x = 0;
	private float y = 0;
	private float z = 0;
	
	public ExplodeTileAnimation() {
		double r = Math.random() * 2 * Math.PI;
		cos = (float) Math.cos(r);
		sin = (float) Math.sin(r);
		radius = 10;
		angle = 90;
		
		x = (float) Math.random();
		y = (float) Math.random();
		z = (float) Math.random();
	}

	@Override
	public final void draw(GL10 gl) {
		gl.glRotatef(TileAnimationService.progress * angle, x, y, z);
		// At elapsed 0 there is no in-plane offset; at elapsed 1, r is 10 - 5 = 5, giving an
		// offset of 5.
		float r = radius - radius * 0.5f * TileAnimationService.elapsed;
		if(r < 1) r = 1;
		gl.glTranslatef(TileAnimationService.elapsed * cos * r,  r * (TileAnimationService.elapsed * sin), TileAnimationService.remaining);
	}

	/**
	 * This returns 1 - progress, where the restore animation returns progress.
	 */
	@Override
	public final float getDuration() {
		return 1 - TileAnimationService.progress;
	}
}
