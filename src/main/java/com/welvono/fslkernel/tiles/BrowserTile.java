/*
 * A 1x1 shortcut tile. A click launches the browser through a main selector intent with the
 * browser category, via FSL.launch, so the wall's tiles fly apart first.
 */
package com.welvono.fslkernel.tiles;

import android.content.Intent;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;

/**
 * Opens the browser.
 */
public class BrowserTile extends Tile {

	public BrowserTile(int column, int row) {
		super(column, row, 1, 1);
	}

	@Override
	public final void init() {
		render(R.string.browser, R.drawable.shortcut_browser);
	}

	@Override
	public final void onClick() {
		FSL.getInstance().launch(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
	}
}
