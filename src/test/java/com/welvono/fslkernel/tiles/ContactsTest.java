package com.welvono.fslkernel.tiles;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.view.Menu;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.ActionMode;
import com.android.internal.view.menu.MenuBuilder;
import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.fsl.actionbar.ActionBarService;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.CacheService;
import com.welvono.fslkernel.ui.ContactsWall;
import com.welvono.fslkernel.walls.Wall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

import host.ContactsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	private long zoe;
	private Wall wall;

	private static byte[] photo(int color) {
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** Three contacts, two with a phone number, and the contacts wall opened from its tile. */
	@Before
	public void openContactsWall() {
		ContactsStandIn contacts = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		zoe = contacts.add("Zoe", photo(Color.GREEN), "555-0101", "555-0102");
		contacts.add("Bob", null);
		contacts.add("Anna", null, "555-0199");
		Frames.start();
		Tile tile = new ContactsWithPhoneNumberTile(0, 0);
		tile.init();
		tile.onClick();
		// Contacts arrive over several frames, so frames play until both tiles are in, plus two
		// more.
		Frames.playUntilTiles(2);
		Frames.play(2);
		wall = FSL.getRenderer().getCurrentWall();
	}

	@Test
	public void wallShowsContactsWithANumberByName() {
		assertTrue(wall instanceof ContactsWall);
		assertEquals(2, wall.getTiles().size());
		assertEquals("Anna", ((Tile) wall.getTiles().get(0)).getLabel());
		assertEquals("Zoe", ((Tile) wall.getTiles().get(1)).getLabel());
		Cursor cursor = ReflectionHelpers.getField(ReflectionHelpers.getField(wall, "provider"), "cursor");
		assertTrue(cursor.isClosed()); // once the wall is full
	}

	private Menu showActionMode(Tile tile) {
		Frames.tap(Frames.screenOf(wall, tile));
		// Reads the open action mode from ActionBarService and unwraps its ActionBarSherlock menu
		// to the platform menu, so items can be run directly.
		ActionMode mode = ReflectionHelpers.getField(ActionBarService.getInstance(), "actionMode");
		return ((MenuWrapper) mode.getMenu()).unwrap();
	}

	private static void click(Menu menu, int item) {
		((MenuBuilder) menu).performItemAction(menu.getItem(item), 0);
	}

	@Test
	public void actionModeCallsTextsAndOpensTheContact() {
		FSL fsl = FSL.getInstance();
		// Index 1 is Zoe, after Anna.
		Tile tile = (Tile) wall.getTiles().get(1);
		Menu menu = showActionMode(tile);
		assertEquals(3, menu.size());
		click(menu, 0);
		Intent call = shadowOf(fsl).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		// The call uses Zoe's first number, 555-0101, not her second.
		assertEquals("tel:555-0101", call.getDataString());

		menu = showActionMode(tile);
		click(menu, 1);
		// The text intent carries the number in its "address" extra.
		assertEquals("555-0101", shadowOf(fsl).getNextStartedActivity().getStringExtra("address"));

		menu = showActionMode(tile);
		// 6000 / 16 = 375 frames, about six seconds at 16 ms a frame, as tap counts them; the
		// action mode must still be open after that.
		Frames.play(6000 / 16);
		assertTrue(ReflectionHelpers.getField(ActionBarService.getInstance(), "actionMode") != null);
		click(menu, 2);
		// Opening the contact points at the contacts URI with Zoe's id appended.
		assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + zoe, shadowOf(fsl).getNextStartedActivity().getDataString());
	}

	@Test
	public void photoComesFromTheStoreOrTheDefaultThenFromTheCache() {
		ContactTile zoeTile = (ContactTile) wall.getTiles().get(1);
		// (5, 5) lies inside the 16×16 green photo.
		assertEquals(Color.GREEN, zoeTile.icon.getPixel(5, 5));
		ContactTile anna = (ContactTile) wall.getTiles().get(0);
		Bitmap defaultPhoto = android.graphics.BitmapFactory.decodeResource(FSL.getContext().getResources(),
				com.welvono.fslkernel.R.drawable.defaut_contact_big);
		// Anna has no photo, so her icon matches the default drawable at the sampled pixel (32,
		// 32).
		assertEquals(defaultPhoto.getPixel(32, 32), anna.icon.getPixel(32, 32));

		Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// With a red photo cached under Zoe's id, init takes it over the green one in the store.
		CacheService.saveContact(String.valueOf(zoe), red);
		zoeTile.init();
		assertEquals(Color.RED, zoeTile.icon.getPixel(5, 5));
	}
}
