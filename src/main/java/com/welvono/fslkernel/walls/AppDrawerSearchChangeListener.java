/*
 * Forwards every edit of the app drawer's search box to the wall's filter.
 */
package com.welvono.fslkernel.walls;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the app drawer as the search text changes.
 */
class AppDrawerSearchChangeListener implements TextWatcher {
	private final AppDrawerWall wall;

	AppDrawerSearchChangeListener(AppDrawerWall wall) {
		this.wall = wall;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The whole current text is passed, not just the changed part; clearing the box passes an
		// empty string.
		wall.applyFilter(s.toString());
	}
}
