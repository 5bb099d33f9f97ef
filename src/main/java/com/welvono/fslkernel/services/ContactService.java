/*
 * Reads contact data through the ContactsContract provider: a contact's photo, with a bundled
 * default image when the contact has none, and the phone numbers stored for a contact id.
 */
package com.welvono.fslkernel.services;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.infos.ContactInfo;
import com.welvono.fslkernel.main.FSL;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactService {

	public static Bitmap loadContactPhoto(final ContactInfo infos) {
		Bitmap bitmap;
		final InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(FSL.getContext().getContentResolver(),
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, infos.getId()));
		// A null stream means the contact has no stored photo, so the default picture is decoded
		// instead.
		if (is == null) {
			bitmap = BitmapFactory.decodeResource(FSL.getContext().getResources(), R.drawable.defaut_contact_big);
		} else {
			bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (final IOException e) {
			}
		}
		return bitmap;
	}

	public static ArrayList getPhoneNumbers(final long contactId) {
		final ArrayList phones = new ArrayList();
		final Cursor pCur = FSL.getContext().getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
		while (pCur.moveToNext()) {
			final String phone = pCur.getString(pCur.getColumnIndex("DATA1"));
			// Each row adds its number string in the order the provider returns the rows;
			// duplicates are kept.
			phones.add(phone);
		}
		pCur.close();
		return phones;
	}
}
