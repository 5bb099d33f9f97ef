/*
 * Fills a dock wall with three tiles for one contact: a phone tile, an SMS tile and a contact
 * tile. populate reads every phone number stored under the contact's id through the content
 * resolver. It hands that number list to the phone and SMS actions and passes the third
 * constructor argument -1, 0 and 1 to the three tiles. Any exception in this sequence is logged
 * and swallowed, so populate reports true even if it added no tile, and release does nothing.
 */
package com.welvono.fslkernel.walls.dockwall;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.welvono.fslkernel.infos.ContactInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.ContactService;
import com.welvono.fslkernel.tiles.DockTile;
import com.welvono.fslkernel.tool.LOG;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.WallProvider;

import java.util.ArrayList;

/**
 * This class is used to add tiles to the dock wall
 *
 */
public class DockContactProvider implements WallProvider{
	/**
	 * Contact whose id selects the phone rows; set once in the constructor and read in populate.
	 */
	ContactInfo contactInfo;
	
	public DockContactProvider(ContactInfo contactInfo) {
		super();		
		this.contactInfo = contactInfo;
	}
	
	@Override
	public final boolean populate(Wall wall) {
		try {
			ContactService.init();
			long contactId = contactInfo.getId();
			ArrayList<String> numbers = new ArrayList<String>();
			
			// GET ALL NUMBER
			ContentResolver cr = FSL.getContext().getContentResolver();
			// Selects only Phone data rows whose CONTACT_ID equals this contact's id, so id 42
			// gives the selection "contact_id = 42"; all columns are returned.
			Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + String.valueOf(contactId), null, null);					
			while (phones.moveToNext()) {
				// DATA1 holds the number for Phone rows; a contact with no phone rows leaves the
				// list empty, and both number actions are still built with it.
				numbers.add(phones.getString(phones.getColumnIndex("DATA1")));
			}		
			
			// The cursor is needed only for the number list, so it is closed before any action or
			// tile is created.
			phones.close();
			new ContactRefreshAction(this);
			
			ContactDefaultAction contactAction = new ContactDefaultAction(this);
			// The phone and SMS actions receive the same list instance.
			PhoneNumbersAction phoneNumbersAction = new PhoneNumbersAction(this, numbers);
			SmsNumbersAction smsNumbersAction = new SmsNumbersAction(this, numbers);
			
			// PHONE
			DockTile tilePhone = new DockTile(phoneNumbersAction, 2130837531, -1, 0);
			wall.addTile(tilePhone);
			
			// SMS
			DockTile tileSms = new DockTile(smsNumbersAction, 2130837529, 0, 0);
			tileSms.setWall(wall);
			wall.addTile(tileSms);
			
			// CONTACT
			DockTile tileContact = new DockTile(contactAction, 2130837530, 1, 0);
			tileContact.setWall(wall);
			wall.addTile(tileContact);
		} catch (Exception e) {
			// A failure at any step, including the query, is only logged, and the method still
			// returns true below.
			LOG.error(e, "erreur sur dock contact");
		}
		// True is returned on every path, so TopDockWall, which stores this result as its loaded
		// flag, will not call populate again after a failure.
		return true;		
	}

	@Override
	public final void release() {
		return;		
	}
}
