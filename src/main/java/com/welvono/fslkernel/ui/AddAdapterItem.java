package com.welvono.fslkernel.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * One row of the add dialog: its label and icon, and the row index AddDialog switches on.
 */
public class AddAdapterItem {
	public final CharSequence label;
	public final Drawable icon;
	final int index;

	public AddAdapterItem(AddAdapter adapter, Resources res, int title, int resource, int index) {
		label = res.getString(title);
		icon = res.getDrawable(resource, null);
		this.index = index;
	}
}
