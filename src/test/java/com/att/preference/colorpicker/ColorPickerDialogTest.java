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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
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

	@Test
	public void touchOnThePickerColoursTheNewPanelAndTapReportsIt() {
		assertEquals(Color.RED, panel(R.id.old_color_panel).getColor());
		ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
		float corner = picker.getPadding() + 1;
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corner, corner, 0));
		int picked = panel(R.id.new_color_panel).getColor();
		assertNotEquals(Color.RED, picked);
		assertEquals(picked, picker.getColor());

		panel(R.id.new_color_panel).performClick();
		assertEquals(1, reported.size());
		assertEquals(picked, (int) reported.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tapOnTheOldPanelClosesWithoutReporting() {
		assertTrue(dialog.isShowing());
		panel(R.id.old_color_panel).performClick();
		assertTrue(reported.isEmpty());
		assertFalse(dialog.isShowing());
	}
}
