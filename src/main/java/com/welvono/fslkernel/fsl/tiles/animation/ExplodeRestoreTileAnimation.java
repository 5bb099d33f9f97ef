/*
 * Plays the explode effect backward: the tile starts rotated by 90 degrees about a random axis and
 * offset along a random direction, then returns to place as progress nears 1.
 */
package com.welvono.fslkernel.fsl.tiles.animation;

import com.welvono.fslkernel.services.TileAnimationService;

import javax.microedition.khronos.opengles.GL10;

public class ExplodeRestoreTileAnimation extends TileAnimation {
	private float cos;
	private float sin;
	private float radius = 10;
	private float angle = 90;
	private float x = 0;
	private float y = 0;
	private float z = 0;
	
	/**
	 * The unit vector (cos, sin) picks the direction of travel; x, y and z form a random rotation
	 * axis with components from 0 to 1.
	 */
	public ExplodeRestoreTileAnimation() {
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
		gl.glRotatef((1-TileAnimationService.progress) * angle, x, y, z);
		float r = radius - radius * 0.5f * TileAnimationService.remaining;
		// With radius 10, remaining 1 gives r = 5 and an offset of 5 along the direction;
		// remaining 0 gives no offset.
		if(r < 1) r = 1;
		gl.glTranslatef(TileAnimationService.remaining * cos * r,  r * (TileAnimationService.remaining * sin), TileAnimationService.elapsed);
	}

	@Override
	public final float getDuration() {
		return TileAnimationService.progress;
	}
}
