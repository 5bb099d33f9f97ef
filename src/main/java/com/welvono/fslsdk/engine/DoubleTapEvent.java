package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a double tap to the renderer on the GL thread, as a tap up.
 */
final class DoubleTapEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final MotionEvent event;

	DoubleTapEvent(MyGLSurfaceView view, MotionEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		view.renderer.onSingleTapUp(event);
	}
}
