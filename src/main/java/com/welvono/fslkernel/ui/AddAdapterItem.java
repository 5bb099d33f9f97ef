package com.welvono.fslkernel.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * One row of the add dialog: its label and icon. Rows are listed in the order AddDialog switches
 * on.
 */
public class AddAdapterItem {
	public final CharSequence label;
	public final Drawable icon;

	public AddAdapterItem(AddAdapter adapter, Resources res, int title, int resource, int index) {
		label = res.getString(title);
		icon = res.getDrawable(resource, null);
	}
}
