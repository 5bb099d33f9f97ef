package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a press that stays still to the renderer on the GL thread.
 */
final class ShowPressEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final MotionEvent event;

	ShowPressEvent(MyGLSurfaceView view, MotionEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		view.renderer.onShowPress(event);
	}
}
