/*
 * Fills a wall with contacts that have a phone number, one tile per provideTile call. reset opens
 * a query sorted by display name and rewinds the grid position. provideTile reads the next row
 * until the cursor runs out, then closes it and returns true. reset must run before the first
 * provideTile call.
 */
package com.welvono.fslkernel.walls.provider;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.welvono.fslkernel.infos.ContactInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.ContactTile;
import com.welvono.fslkernel.walls.Wall;

/**
 * Provide only contact with a phone number.
 *
 */
public class ContactsWithPhoneNumberProvider implements WallProvider {
	private int idColumnIndex;
	private int nameColumnIndex;
	private Cursor cursor;
	private int row;
	private int column;
	
	@Override
	public final void reset() {
		row = 0;
		column = SettingsService.wallTilesY-1;
		
		String[] PROJECTION = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };

		Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
		String filter = "has_phone_number > 0";
		// Closing the earlier cursor keeps repeated resets from leaving queries open.
		if (cursor != null)
			cursor.close();
		cursor = FSL.getContext().getContentResolver().query(contentUri, PROJECTION, filter, null, PROJECTION[1] + " ASC");
		
		nameColumnIndex = cursor.getColumnIndex(PROJECTION[1]);
		idColumnIndex = cursor.getColumnIndex(PROJECTION[0]);
	}
	
	@Override
	public final boolean provideTile(Wall wall) {
		
		/* Add one contact tile per call */
		boolean finished = false;
		if (cursor.moveToNext()) {
			String name = cursor.getString(nameColumnIndex);
			long id = cursor.getLong(idColumnIndex);
			ContactInfo ci = new ContactInfo(name, id);
			ContactTile ct = new ContactTile(row, column, ci);
			ct.init();
			wall.addTile(ct);

			// Columns count down from wallTilesY-1; below 0 the column wraps to the wall offset
			// minus one on the next row. With wallTilesY 4, row 0 gets columns 3 to 0.
			column--;
			if (column < 0) {
				column = wall.getOffset() -1;
				row++;
			}
		} else {
			cursor.close();
			finished = true;
		}
		return finished;
	}

}
