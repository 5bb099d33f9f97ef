/*
 * A 1x1 shortcut opening the system settings through FSL.launch, which marks the launch so the
 * wall's tiles fly back in when the launcher resumes.
 */
package com.welvono.fslkernel.tiles;

import android.content.Intent;
import android.provider.Settings;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;

/**
 * Opens the system settings.
 */
public class SettingsTile extends Tile {

	public SettingsTile(int column, int row) {
		super(column, row, 1, 1);
	}

	@Override
	public final void init() {
		render(R.string.settings, R.drawable.shortcut_settings);
	}

	@Override
	public final void onClick() {
		FSL.getInstance().launch(new Intent(Settings.ACTION_SETTINGS));
	}
}
