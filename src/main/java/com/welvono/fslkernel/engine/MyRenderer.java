package com.welvono.fslkernel.engine;

import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Base renderer that also has to handle gesture, scale, touch, tap and key callbacks.
 */
public abstract class MyRenderer implements GLSurfaceView.Renderer, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener
{
	public abstract void onTouchMove(MotionEvent e);
	public abstract void onTouchUp(MotionEvent e);
	public abstract void onSingleTap(MotionEvent e);
	public abstract void onKeyDown(int keyCode);
}
