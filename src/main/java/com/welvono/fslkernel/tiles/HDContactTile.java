/*
 * Differs from ContactTile only in the action mode it builds. The inherited click therefore shows
 * HDContactActionMode, and Tile.restore rebuilds it from its saved type name.
 */
package com.welvono.fslkernel.tiles;

import com.actionbarsherlock.view.ActionMode;
import com.welvono.fslkernel.fsl.actionbar.HDContactActionMode;
import com.welvono.fslkernel.infos.ContactInfo;

/**
 * A contact tile whose action mode is HDContactActionMode.
 */
public class HDContactTile extends ContactTile {

	public HDContactTile(int row, int column, ContactInfo contact) {
		super(row, column, contact);
	}

	@Override
	public final ActionMode.Callback createActionMode() {
		return new HDContactActionMode(this);
	}
}
