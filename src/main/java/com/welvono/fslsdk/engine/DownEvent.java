package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a touch down to the renderer on the GL thread.
 */
final class DownEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final MotionEvent event;

	DownEvent(MyGLSurfaceView view, MotionEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		view.renderer.onDown(event);
	}
}
