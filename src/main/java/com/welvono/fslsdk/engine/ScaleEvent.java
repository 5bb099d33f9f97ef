package com.welvono.fslsdk.engine;

import android.view.ScaleGestureDetector;

/**
 * Hands a pinch step to the renderer on the GL thread. A detector's scale factor holds only while
 * its onScale runs, so the event keeps this step's factor in a detector of its own.
 */
final class ScaleEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final ScaleGestureDetector detector;

	ScaleEvent(MyGLSurfaceView view, ScaleGestureDetector detector) {
		this.view = view;
		final float factor = detector.getScaleFactor();
		this.detector = new ScaleGestureDetector(view.getContext(), view) {
			@Override
			public float getScaleFactor() {
				return factor;
			}
		};
	}

	@Override
	public void run() {
		view.renderer.onScale(detector);
	}
}
