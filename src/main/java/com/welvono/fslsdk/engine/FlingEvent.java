/*
 * Keeps the arguments of one fling so the renderer can receive them later on the GL thread.
 */
package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a fling to the renderer on the GL thread.
 */
final class FlingEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final MotionEvent e1;
	private final MotionEvent e2;
	/**
	 * In pixels per second along each axis, as the gesture detector reports them.
	 */
	private final float velocityX;
	private final float velocityY;

	FlingEvent(MyGLSurfaceView view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		this.view = view;
		this.e1 = e1;
		this.e2 = e2;
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}

	@Override
	public void run() {
		// Runs on the GL thread with the values captured when the fling was seen.
		view.renderer.onFling(e1, e2, velocityX, velocityY);
	}
}
