/*
 * A 1x1 shortcut whose click starts the dialer with a bare ACTION_DIAL intent, through FSL.launch,
 * which plays the exploding tile animation.
 */
package com.welvono.fslkernel.tiles;

import android.content.Intent;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;

/**
 * Opens the dialer.
 */
public class DialerTile extends Tile {

	public DialerTile(int column, int row) {
		super(column, row, 1, 1);
	}

	@Override
	public final void init() {
		render(R.string.dialer, R.drawable.shortcut_dialer);
	}

	@Override
	public final void onClick() {
		FSL.getInstance().launch(new Intent(Intent.ACTION_DIAL));
	}
}
