package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a finger move to the renderer on the GL thread.
 */
final class TouchMoveEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final float x;
	private final float y;

	TouchMoveEvent(MyGLSurfaceView view, MotionEvent event) {
		this.view = view;
		x = event.getX();
		y = event.getY();
	}

	@Override
	public void run() {
		view.renderer.onSwipe(x, y);
	}
}
