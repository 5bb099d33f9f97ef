/*
 * Contact action menu for an HD contact tile. The parent's no-argument constructor runs first and
 * leaves the fields null, so this constructor fills the inherited numbers and contact itself.
 */
package com.welvono.fslkernel.fsl.actionbar;

import com.actionbarsherlock.view.ActionMode;
import com.welvono.fslkernel.services.ContactService;
import com.welvono.fslkernel.tiles.HDContactTile;

public class HDContactActionMode extends ContactActionMode implements ActionMode.Callback {

	public HDContactActionMode(HDContactTile tile) {
		phoneNumbers = ContactService.getPhoneNumbers(tile.getContact().getId());
		contact = tile.getContact();
	}
}
