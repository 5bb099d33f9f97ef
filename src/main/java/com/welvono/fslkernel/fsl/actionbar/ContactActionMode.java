/*
 * Action bar menu for a contact tile, offering call, SMS and view-contact actions. The phone
 * numbers are fetched once at construction, and only the first one is ever dialled or texted.
 */
package com.welvono.fslkernel.fsl.actionbar;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.infos.ContactInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.ContactService;
import com.welvono.fslkernel.tiles.ContactTile;

import java.util.ArrayList;

public class ContactActionMode implements ActionMode.Callback {
	protected ArrayList phoneNumbers;
	protected ContactInfo contact;

	private MenuItem viewItem;
	private MenuItem smsItem;
	private MenuItem callItem;

	/**
	 * Leaves both fields null, so a subclass using it must fill phoneNumbers and contact before
	 * the menu is created, because onCreateActionMode reads phoneNumbers.size().
	 */
	public ContactActionMode() {
	}
	
	public ContactActionMode(ContactTile tile) {
		phoneNumbers = ContactService.getPhoneNumbers(tile.getContact().getId());
		contact = tile.getContact();
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		//Si on a au moins un numero, on ajoute les appels et les SMS
		if(phoneNumbers.size()>0) {
			callItem = menu.add(FSL.getInstance().getString(R.string.call));
			callItem.setIcon(R.drawable.action_call).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			smsItem = menu.add(FSL.getInstance().getString(R.string.sms));
			smsItem.setIcon(R.drawable.action_sms).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		// View contact is always present and is added after call and SMS, so it comes last in the
		// menu.
		viewItem = menu.add(FSL.getInstance().getString(R.string.view_contact));
		viewItem.setIcon(R.drawable.action_view).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);	  

		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {	
		// Returning false tells the action mode that nothing in the menu changed.
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// The call and SMS items stay null when the contact has no number, so these identity
		// checks cannot match them in that case.
		if (item == callItem) {
			if(phoneNumbers.size()>0) {
				String str = "tel:" + phoneNumbers.get(0);
				// ACTION_CALL places the call directly rather than opening the dialer.
				FSL.getInstance().startActivity(new Intent(Intent.ACTION_CALL,  Uri.parse(str)));				
			}
			return true;
		} else if (item == viewItem) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
					String.valueOf(contact.getId())));
			FSL.getInstance().startActivity(intent);
			return true;
		} else if (item == smsItem && phoneNumbers.size()>0) {
			// The number goes both into the smsto URI and into the address extra, with an empty
			// body.
			String str = "smsto:" + phoneNumbers.get(0);
			Intent smsIntent = new Intent(
					Intent.ACTION_VIEW, Uri.parse(str));
			smsIntent.putExtra("sms_body", "");
			smsIntent.putExtra("address", (String) phoneNumbers.get(0));
			smsIntent.setType("vnd.android-dir/mms-sms");
			FSL.getInstance().startActivity(smsIntent);					
			return true;
		}
		
		// Unmatched items return false, so the click is not treated as handled.
		return false;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		
	}
}
