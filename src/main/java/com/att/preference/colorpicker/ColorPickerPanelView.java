/*
 * Shows one colour inside a one-pixel grey frame. setColor stores the value and invalidates, so
 * the next onDraw repaints with it. Before any call the colour is black.
 */
package com.att.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A panel that shows one colour inside a grey border.
 */
public class ColorPickerPanelView extends View {
	private final Paint paint = new Paint();
	private int color = Color.BLACK;

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public final int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Grey fills the whole view first, then the colour paints over it inset by one pixel on
		// each side. For a 10x10 view the fill spans 1 to 9, leaving the grey edge.
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(color);
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
