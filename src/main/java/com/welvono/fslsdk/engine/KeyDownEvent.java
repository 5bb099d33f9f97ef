package com.welvono.fslsdk.engine;

import android.view.KeyEvent;

/**
 * Hands a key press to the renderer on the GL thread; the back key is tap count 4 (KEYCODE_BACK).
 */
final class KeyDownEvent implements Runnable {
	private final MyGLSurfaceView view;
	private final int keyCode;

	KeyDownEvent(MyGLSurfaceView view, int keyCode, KeyEvent event) {
		this.view = view;
		this.keyCode = keyCode;
	}

	@Override
	public void run() {
		view.renderer.onTapCount(keyCode);
	}
}
