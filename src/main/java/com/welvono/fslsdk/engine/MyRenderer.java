/*
 * Base type that MyGLSurfaceView requires of its renderer, joining the GL renderer and both
 * gesture listener interfaces with four abstract input hooks for subclasses to fill in.
 */
package com.welvono.fslsdk.engine;

import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public abstract class MyRenderer implements GLSurfaceView.Renderer, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
	public abstract void onSwipe(float x, float y);
	public abstract void onDrag(float x, float y);
	public abstract void onTouchInput(MotionEvent e);
	public abstract void onTapCount(int keyCode);
}
