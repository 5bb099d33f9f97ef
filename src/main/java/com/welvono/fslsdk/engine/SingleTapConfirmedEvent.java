package com.welvono.fslsdk.engine;

import android.view.MotionEvent;

/**
 * Hands a confirmed single tap to the renderer on the GL thread.
 */
final class SingleTapConfirmedEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final MotionEvent event;

	SingleTapConfirmedEvent(MyGLSurfaceView view, MotionEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		view.renderer.onTouchInput(event);
	}
}
