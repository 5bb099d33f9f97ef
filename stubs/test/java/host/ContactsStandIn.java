package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the device's contacts store (test scope), a content provider for the contacts
 * authority: contacts with their phone numbers and photos, kept in an in-memory SQLite database.
 * It answers the queries the launcher makes: contacts, a contact's photo, and phones; the
 * selection and sort order given are run as they are.
 */
public class ContactsStandIn extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER, photo BLOB)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
		return true;
	}

	/** Adds a contact and returns its id; photo may be null. */
	public long add(String name, byte[] photo, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put("display_name", name);
		contact.put("has_phone_number", numbers.length > 0 ? 1 : 0);
		contact.put("photo", photo);
		long id = db.insert("contacts", null, contact);
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put("contact_id", id);
			phone.put("data1", number);
			db.insert("phones", null, phone);
		}
		return id;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 3 && path.get(0).equals("contacts") && path.get(2).equals("photo")) {
			return db.rawQuery("SELECT photo AS data15 FROM contacts WHERE _id = ? AND photo IS NOT NULL", new String[] { path.get(1) });
		}
		if (path.size() == 1 && path.get(0).equals("contacts")) {
			return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
		}
		if (path.size() == 2 && path.get(0).equals("data") && path.get(1).equals("phones")) {
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		}
		throw new IllegalArgumentException("not a contacts query: " + uri);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
