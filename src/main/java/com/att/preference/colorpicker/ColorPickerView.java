package com.att.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue, saturation and value picker: a square where x is the saturation and y the value, and a
 * bar of hues beside it. A touch in either moves the colour and reports it.
 */
public class ColorPickerView extends View {
	private static final int[] HUES = { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

	private final float density = getResources().getDisplayMetrics().density;
	private final float padding = 10 * density;
	private final RectF square = new RectF(padding, padding, padding + 200 * density, padding + 200 * density);
	private final RectF hueBar = new RectF(square.right + 10 * density, padding, square.right + 40 * density, square.bottom);
	private final Paint paint = new Paint();
	/** Hue in degrees, saturation and value from 0 to 1. */
	private final float[] hsv = { 0f, 0f, 0f };
	private int initialColor = Color.BLACK;
	private OnColorChangedListener listener;
	/** Whether the gesture began on the hue bar; it stays there until the finger is lifted. */
	private boolean onHueBar;

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/** Shows a colour and reports it; reset comes back to it. */
	public final void setColor(int color) {
		initialColor = color;
		Color.colorToHSV(color, hsv);
		report();
		invalidate();
	}

	public final int getColor() {
		return Color.HSVToColor(hsv);
	}

	/** Back to the colour last set. */
	public final void reset() {
		setColor(initialColor);
	}

	/** The space left around the square and the bar. */
	public final float getPadding() {
		return padding;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) (hueBar.right + padding), (int) (square.bottom + padding));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int hue = Color.HSVToColor(new float[] { hsv[0], 1f, 1f });
		Shader saturation = new LinearGradient(square.left, 0, square.right, 0, Color.WHITE, hue, Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(0, square.top, 0, square.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(square, paint);
		paint.setShader(new LinearGradient(0, hueBar.top, 0, hueBar.bottom, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(hueBar, paint);
		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(square.left + hsv[1] * square.width(), square.top + (1 - hsv[2]) * square.height(), 5 * density, paint);
		float y = hueBar.top + (1 - hsv[0] / 360f) * hueBar.height();
		canvas.drawLine(hueBar.left, y, hueBar.right, y, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onHueBar = x >= hueBar.left - padding;
		}
		if (onHueBar) {
			hsv[0] = 360f * (1 - fraction(y, hueBar.top, hueBar.bottom));
		} else {
			hsv[1] = fraction(x, square.left, square.right);
			hsv[2] = 1 - fraction(y, square.top, square.bottom);
		}
		report();
		invalidate();
		return true;
	}

	private static float fraction(float v, float from, float to) {
		return Math.max(0f, Math.min(1f, (v - from) / (to - from)));
	}

	private void report() {
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
	}
}
