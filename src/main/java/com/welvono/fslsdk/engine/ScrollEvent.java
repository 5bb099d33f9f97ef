/*
 * Keeps the arguments of one scroll step so the renderer can receive them later on the GL thread.
 */
package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a scroll to the renderer on the GL thread.
 */
final class ScrollEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final MotionEvent e1;
	private final MotionEvent e2;
	/**
	 * The distance moved since the previous scroll call, not since the first touch.
	 */
	private final float distanceX;
	private final float distanceY;

	ScrollEvent(MyGLSurfaceView view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		this.view = view;
		this.e1 = e1;
		this.e2 = e2;
		this.distanceX = distanceX;
		this.distanceY = distanceY;
	}

	@Override
	public void run() {
		// Runs on the GL thread with the values captured when the scroll was seen.
		view.renderer.onScroll(e1, e2, distanceX, distanceY);
	}
}
