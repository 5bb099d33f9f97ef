/*
 * Checks the colour picker dialog end to end in Robolectric. Each test opens the dialog on red and
 * records every colour reported to the listener. Touches go straight to the picker view, and taps
 * go to the old and new colour panels.
 */
package com.att.preference.colorpicker;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
	/**
	 * Each reported colour in order, so a test can check both the value and the count.
	 */
	private final List<Integer> reported = new ArrayList<Integer>();
	private ColorPickerDialog dialog;

	@Before
	public void showDialogOnRed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ColorPickerDialog(activity, Color.RED) {
		};
		dialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				reported.add(color);
			}
		});
		dialog.show();
	}

	private ColorPickerPanelView panel(int id) {
		return (ColorPickerPanelView) dialog.findViewById(id);
	}

	private ColorPickerView picker() {
		return (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and the coordinates are in pixels relative to the
		// picker.
		picker().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void tapOnTheNewPanelAtOnceReportsTheInitialColour() {
		// With no touch, the new panel still holds the starting red.
		panel(R.id.new_color_panel).performClick();
		assertEquals(Arrays.asList(Color.RED), reported);
	}

	/** The square is 200 dp wide from 10 dp; the hue bar starts 10 dp to its right. */
	@Test
	public void dragFromTheSquarePastItsRightEdgeKeepsTheHue() {
		float dp = picker().getResources().getDisplayMetrics().density;
		// The press lands at the centre of the square. The move reaches 230 dp, past the 220 dp
		// where the hue bar starts, yet the hue must stay 0 and the saturation sits at 1 at the
		// square's right edge.
		touch(MotionEvent.ACTION_DOWN, 110 * dp, 110 * dp);
		touch(MotionEvent.ACTION_MOVE, 230 * dp, 110 * dp);
		float[] hsv = new float[3];
		Color.colorToHSV(picker().getColor(), hsv);
		assertEquals(0f, hsv[0], 0.5f);
		assertEquals(1f, hsv[1], 0.001f);
	}

	@Test
	public void touchOnThePickerColoursTheNewPanelAndTapReportsIt() {
		assertEquals(Color.RED, panel(R.id.old_color_panel).getColor());
		// One pixel inside the padding puts the touch at the square's top-left corner.
		float corner = picker().getPadding() + 1;
		touch(MotionEvent.ACTION_DOWN, corner, corner);
		int picked = panel(R.id.new_color_panel).getColor();
		assertNotEquals(Color.RED, picked);
		// The new panel and the picker hold the same colour.
		assertEquals(picked, picker().getColor());

		panel(R.id.new_color_panel).performClick();
		assertEquals(1, reported.size());
		assertEquals(picked, (int) reported.get(0));
		// A single report of the picked colour, after which the dialog is closed.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tapOnTheOldPanelClosesWithoutReporting() {
		assertTrue(dialog.isShowing());
		// The old panel dismisses the dialog without calling the listener.
		panel(R.id.old_color_panel).performClick();
		assertTrue(reported.isEmpty());
		assertFalse(dialog.isShowing());
	}
}
