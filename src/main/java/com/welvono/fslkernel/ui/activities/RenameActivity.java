/*
 * Builds a one-column form whose fields come from the addFields hook; OK turns them into a result
 * through the putResult hook. Subclasses override both hooks as a pair, since putResult reads what
 * addFields created.
 */
package com.welvono.fslkernel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits a text: shows TITLE, INFO and VALUE, and gives back the edited VALUE on OK.
 */
public class RenameActivity extends Activity implements View.OnClickListener {
	private EditText value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("TITLE"));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(this);
		info.setText(getIntent().getStringExtra("INFO"));
		layout.addView(info);
		// The fields go between the info text and the OK button, and they exist before any click
		// can call putResult.
		addFields(layout);
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	protected void addFields(LinearLayout layout) {
		// This is the only place value is set, so an override of addFields must also override
		// putResult.
		value = addField(layout, getIntent().getStringExtra("VALUE"), InputType.TYPE_CLASS_TEXT);
	}

	protected void putResult(Intent data) {
		data.putExtra("VALUE", value.getText().toString());
	}

	/**
	 * Returns the field so the caller can keep it and read its text when OK is pressed.
	 */
	protected final EditText addField(LinearLayout layout, String text, int inputType) {
		EditText field = new EditText(this);
		field.setInputType(inputType);
		field.setText(text);
		layout.addView(field);
		return field;
	}

	@Override
	public final void onClick(View v) {
		// Only this path sets RESULT_OK; leaving any other way keeps the activity's default
		// cancelled result.
		Intent data = new Intent();
		putResult(data);
		setResult(RESULT_OK, data);
		finish();
	}
}
