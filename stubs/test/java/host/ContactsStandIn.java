package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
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
		Cursor rows;
		if (path.size() == 3 && path.get(0).equals("contacts") && path.get(2).equals("photo")) {
			rows = db.rawQuery("SELECT photo AS data15 FROM contacts WHERE _id = ? AND photo IS NOT NULL", new String[] { path.get(1) });
		} else if (path.size() == 1 && path.get(0).equals("contacts")) {
			rows = db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
		} else if (path.size() == 2 && path.get(0).equals("data") && path.get(1).equals("phones")) {
			rows = db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		} else {
			throw new IllegalArgumentException("not a contacts query: " + uri);
		}
		return copy(rows);
	}

	/**
	 * The rows as a cursor from another process gives them: column names are matched whatever
	 * their case.
	 */
	private static Cursor copy(Cursor rows) {
		MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
		while (rows.moveToNext()) {
			Object[] row = new Object[rows.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = rows.getType(i) == Cursor.FIELD_TYPE_BLOB ? rows.getBlob(i) : rows.getString(i);
			}
			copy.addRow(row);
		}
		rows.close();
		return copy;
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
