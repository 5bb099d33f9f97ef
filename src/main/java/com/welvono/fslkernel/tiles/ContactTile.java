package com.welvono.fslkernel.tiles;

import android.graphics.Bitmap;

import com.actionbarsherlock.view.ActionMode;
import com.welvono.fslkernel.fsl.actionbar.ActionBarService;
import com.welvono.fslkernel.fsl.actionbar.ContactActionMode;
import com.welvono.fslkernel.infos.ContactInfo;
import com.welvono.fslkernel.services.CacheService;
import com.welvono.fslkernel.services.ContactService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contact with its photo; a click offers to call, text or open it.
 */
public class ContactTile extends Tile {
	private final ContactInfo contact;

	public ContactTile(int row, int column, ContactInfo contact) {
		super(column, row, 1, 1);
		this.contact = contact;
		this.label = contact.getName();
	}

	/** The photo comes from the cache when it holds it, else from the contacts store. */
	@Override
	public final void init() {
		String id = String.valueOf(contact.getId());
		Bitmap photo = CacheService.loadContact(id);
		if (photo == null) {
			photo = ContactService.loadContactPhoto(contact);
			CacheService.saveContact(id, photo);
		}
		render(photo);
	}

	public final ContactInfo getContact() {
		return contact;
	}

	@Override
	public ActionMode.Callback createActionMode() {
		return new ContactActionMode(this);
	}

	@Override
	public final void onClick() {
		ActionBarService.getInstance().startActionMode(createActionMode());
	}

	@Override
	public final JSONObject save() throws JSONException {
		return super.save().put("name", contact.getName()).put("contact", contact.getId());
	}
}
