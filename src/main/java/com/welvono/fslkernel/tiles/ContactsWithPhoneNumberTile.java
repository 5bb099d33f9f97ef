package com.welvono.fslkernel.tiles;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.ui.ContactsWall;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.ContactsWithPhoneNumberProvider;

/**
 * Opens a wall of the contacts that have a phone number.
 */
public class ContactsWithPhoneNumberTile extends Tile {
	private Wall contactsWall;

	public ContactsWithPhoneNumberTile(int column, int row) {
		super(column, row, 1, 1);
	}

	/** A tile for a contacts wall made elsewhere, named after it. */
	public ContactsWithPhoneNumberTile(int column, int row, Wall contactsWall) {
		this(column, row);
		this.contactsWall = contactsWall;
		this.label = contactsWall.getTitle();
	}

	@Override
	public final void init() {
		render(R.string.contacts, R.drawable.shortcut_contacts);
	}

	/** The wall reads the contacts again each time it opens. */
	@Override
	public final void onClick() {
		if (contactsWall == null) {
			contactsWall = new ContactsWall();
			contactsWall.setProvider(new ContactsWithPhoneNumberProvider());
			contactsWall.setTitle(FSL.getInstance().getString(R.string.contacts));
		}
		contactsWall.resetWall();
		FSL.getRenderer().setCurrentWall(contactsWall);
	}
}
