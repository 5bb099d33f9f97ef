/*
 * Collects key and touch input on the UI thread and hands it to the GL thread as event objects
 * through queueEvent, stamping FSL.lastInteractionTime on each key and touch. Raw move and up
 * actions are queued directly. Each touch also feeds a scale detector and, when no pinch is
 * running, a gesture detector. That detector's callbacks queue fling, scroll, down, show-press and
 * tap events, and taps are dropped during a pinch.
 */
package com.welvono.fslsdk.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.welvono.fslkernel.main.FSL;

public class MyGLSurfaceView extends GLSurfaceView implements
		GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener {

	public MyGLSurfaceView(Context context) {
		super(context);
        // Create our gesture detector (which checks the gestures made by the user) and our scale detector
		gestureDetector = new GestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector.setOnDoubleTapListener(this);
	}

	/** When the GL surface was last created or resized; the renderer's throttling counts from it. */
	public static long surfaceStartTime;

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	MyRenderer renderer;

	@Override
	public void setRenderer(Renderer renderer) {
		super.setRenderer(renderer);
		// Because of the cast, any renderer passed in must be a MyRenderer, or this throws
		// ClassCastException.
		this.renderer = (MyRenderer) renderer;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FSL.lastInteractionTime = SystemClock.elapsedRealtime();
		boolean handled = true;
		// Back is always reported as handled: the flag is set at once and the event is queued,
		// while other keys fall back to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			FSL.backPressed = true;
			queueEvent(
					new KeyDownEvent(this,keyCode,event));
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		FSL.lastInteractionTime = SystemClock.elapsedRealtime();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			queueEvent(new TouchMoveEvent(this, event));
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			queueEvent(new TouchUpEvent(this, event));
		}
		// The scale detector sees each event first, so isInProgress below already reflects this
		// event.
		scaleDetector.onTouchEvent(event);
		// Gestures are only detected while no scale is in progress
		if(!scaleDetector.isInProgress())
		gestureDetector.onTouchEvent(event);
		
		// Returning true keeps this view receiving the rest of every touch sequence.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		queueEvent(new ScaleEvent(this,detector));
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on reporting onScale for this pinch.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}

	@Override
	public boolean onDown(MotionEvent event) {
		float x,y;
		x = event.getRawX();
		y = event.getRawY();
		queueEvent(new DownEvent(this,event));
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		queueEvent(new FlingEvent(this,e1,e2,velocityX,velocityY));
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		queueEvent(new ScrollEvent(this,e1,e2,distanceX,distanceY));
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		queueEvent(new ShowPressEvent(this,event));
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		if(!scaleDetector.isInProgress())
			queueEvent(new DoubleTapEvent(this,event));
		
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		// Returning false leaves the events inside a double tap unhandled; the double tap itself
		// is queued by onDoubleTap.
		return false;
		
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(!scaleDetector.isInProgress())
			queueEvent(new SingleTapConfirmedEvent(this,e));
		
		return true;
	}

}
