/*
 * Adapts an array of StringId items, reporting each item's own id rather than its position as the
 * row id.
 */
package com.welvono.fslkernel.tool;

import android.widget.ArrayAdapter;

public class StringIdAdapter extends ArrayAdapter {
	private StringId[] items;

	@Override
	public Object getItem(int position) {
		return items[position];
	}
	@Override
	public long getItemId(int position) {
		StringId s = items[position];
		return s.getId();
	}

	protected StringIdAdapter() {
		super(null, 0);
	}
}
