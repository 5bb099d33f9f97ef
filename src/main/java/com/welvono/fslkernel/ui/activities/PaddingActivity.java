/*
 * Edits four padding values by reusing RenameActivity's screen and OK flow: it swaps the single
 * text field for four number fields and returns them under the same keys. The keys are ordered
 * left, right, top, bottom, which sets the field order on screen.
 */
package com.welvono.fslkernel.ui.activities;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits a widget's padding: VALUE_LEFT, VALUE_RIGHT, VALUE_TOP and VALUE_BOTTOM, given back on OK.
 */
public class PaddingActivity extends RenameActivity {
	private static final String[] KEYS = { "VALUE_LEFT", "VALUE_RIGHT", "VALUE_TOP", "VALUE_BOTTOM" };
	private final EditText[] fields = new EditText[KEYS.length];

	@Override
	protected final void addFields(LinearLayout layout) {
		for (int i = 0; i < KEYS.length; i++) {
			// A missing extra shows as 0, so a caller can leave out any side.
			fields[i] = addField(layout, String.valueOf(getIntent().getIntExtra(KEYS[i], 0)), InputType.TYPE_CLASS_NUMBER);
		}
	}

	@Override
	protected final void putResult(Intent data) {
		for (int i = 0; i < KEYS.length; i++) {
			// The leading "0" makes an empty field parse as 0, while "12" becomes "012" and still
			// parses as 12.
			data.putExtra(KEYS[i], Integer.parseInt("0" + fields[i].getText().toString()));
		}
	}
}
