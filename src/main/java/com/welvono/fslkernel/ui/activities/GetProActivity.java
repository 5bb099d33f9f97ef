package com.welvono.fslkernel.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welvono.fslkernel.R;

/**
 * Says that resizing tiles is for the full version.
 */
public class GetProActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.get_pro);
		setContentView(text);
	}
}
