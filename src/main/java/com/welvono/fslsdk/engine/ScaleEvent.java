package com.welvono.fslsdk.engine;

import android.view.ScaleGestureDetector;

/**
 * Hands a pinch step to the renderer on the GL thread.
 */
final class ScaleEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final ScaleGestureDetector detector;

	ScaleEvent(MyGLSurfaceView view, ScaleGestureDetector detector) {
		this.view = view;
		this.detector = detector;
	}

	@Override
	public void run() {
		view.renderer.onScale(detector);
	}
}
