package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands the end of a touch to the renderer on the GL thread.
 */
final class TouchUpEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final float x;
	private final float y;

	TouchUpEvent(MyGLSurfaceView view, MotionEvent event) {
		this.view = view;
		x = event.getX();
		y = event.getY();
	}

	@Override
	public void run() {
		view.renderer.onDrag(x, y);
	}
}
