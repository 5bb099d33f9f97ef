/*
 * Drives the desktop's add dialog end to end: before each test a long press on the empty cell (1,
 * 2) opens it, and each test clicks one of its rows. Row 0 leads to a list of six shortcuts, whose
 * tiles must appear on the desktop in order, be saved to the desktop file and start the right
 * activity or wall when clicked. Row 1 runs the widget pick flow and places the widget at the
 * pressed cell. Row 2 starts a wallpaper chooser whose result replaces the renderer's background.
 */
package com.welvono.fslkernel.ui;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.AllApplicationsTile;
import com.welvono.fslkernel.tiles.BrowserTile;
import com.welvono.fslkernel.tiles.ContactsWithPhoneNumberTile;
import com.welvono.fslkernel.tiles.DialerTile;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.tool.FileTool;
import com.welvono.fslkernel.walls.AppDrawerWall;
import com.welvono.fslkernel.walls.DesktopWall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import host.ContactsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMenuTest {
	private FSL fsl;
	private DesktopWall desktop;

	/** A long press on the empty cell (1, 2) of the desktop. */
	@Before
	public void longPressOnAnEmptyCell() {
		fsl = Frames.start();
		desktop = FSL.getDesktop();
		float[] cell = Frames.screenOf(desktop, 1, 2);
		Frames.longPressAndLift(cell);
	}

	/**
	 * Returns whichever AlertDialog was shown last, so after a row click that opens another list
	 * it gives the new dialog, not the add dialog.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void longPressShowsTheAddDialogOnce() {
		// Exactly one dialog is shown after the long press, and the add list has four rows.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(4, dialog().getListView().getAdapter().getCount());
		assertEquals(fsl.getString(R.string.add_title), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void shortcutRowsPutTheirTilesOnTheDesktop() {
		// A content provider is registered under the contacts authority before any contacts
		// shortcut is added.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(6, dialog().getListView().getAdapter().getCount());
		// Held here so that every row click below goes to this same shortcut list, whatever
		// dialog() would return later.
		AlertDialog shortcuts = dialog();
		for (int row = 0; row < 6; row++) {
			shadowOf(shortcuts).clickOnItem(row);
		}
		List tiles = desktop.getTiles();
		assertEquals(6, tiles.size());
		// The desktop file read back holds the same count, so each added tile was written to the
		// file and not only shown.
		assertEquals(6, Tile.readTiles(FileTool.getDesktopFilePath(fsl)).size());
		// Maps row order to tile type: row 0 is all applications, rows 1 and 3 are both
		// contacts-with-phone tiles, row 2 is settings, row 4 is the browser and row 5 is the
		// dialer.
		Class<?>[] types = { AllApplicationsTile.class, ContactsWithPhoneNumberTile.class, SettingsTile.class,
				ContactsWithPhoneNumberTile.class, BrowserTile.class, DialerTile.class };
		for (int i = 0; i < 6; i++) {
			assertEquals(types[i], tiles.get(i).getClass());
		}

		((Tile) tiles.get(2)).onClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(fsl).getNextStartedActivity().getAction());
		((Tile) tiles.get(4)).onClick();
		// The browser tile's intent carries CATEGORY_APP_BROWSER on its selector, not on the
		// intent itself.
		assertTrue(shadowOf(fsl).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
		((Tile) tiles.get(5)).onClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(fsl).getNextStartedActivity().getAction());
		((Tile) tiles.get(3)).onClick();
		// Tiles 3 and 0 open walls inside the launcher instead of starting activities: a wall
		// titled Contacts and the app drawer.
		assertEquals("Contacts", FSL.getRenderer().getCurrentWall().getTitle());
		((Tile) tiles.get(0)).onClick();
		assertTrue(FSL.getRenderer().getCurrentWall() instanceof AppDrawerWall);
	}

	@Test
	public void pickedWidgetComesBackAtThePressedCell() {
		AppWidgetProviderInfo provider = Frames.installWidget();

		// Row 1 starts ACTION_APPWIDGET_PICK for a result and carries an allocated widget id. The
		// test binds that id to the installed provider and returns it with RESULT_OK, as a picker
		// would.
		shadowOf(dialog()).clickOnItem(1);
		Intent pick = shadowOf(fsl).getNextStartedActivityForResult().intent;
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
		int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetManager.getInstance(fsl).bindAppWidgetIdIfAllowed(id, provider.provider);
		shadowOf(fsl).receiveResult(pick, FSL.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

		WidgetTile widget = (WidgetTile) desktop.getTiles().get(0);
		// The widget lands on column 1, row 2, the cell long-pressed in setup.
		assertEquals(1, widget.column);
		assertEquals(2, widget.row);
		assertTrue(Tile.readTiles(FileTool.getDesktopFilePath(fsl)).get(0) instanceof WidgetTile);

		// After 10 frames the texture is read. Another 2100 / 16 = 131 frames in integer division
		// must give it a new id that is also not -1.
		Frames.play(10);
		Texture snapshot = ReflectionHelpers.getField(widget, "texture");
		int first = snapshot.textureId;
		Frames.play(2100 / 16);
		assertTrue(snapshot.textureId != first && snapshot.textureId != -1);
	}

	@Test
	public void wallpaperRowStartsTheChooserAndAChosenWallpaperIsReloaded() {
		shadowOf(dialog()).clickOnItem(2);
		org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(fsl).getNextStartedActivityForResult();
		// Row 2 uses request code 2 and wraps ACTION_SET_WALLPAPER in a chooser intent.
		assertEquals(2, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// The background is captured before the result, so the check below shows that RESULT_OK,
		// even with null data, makes the renderer hold a different object.
		Object background = ReflectionHelpers.getField(FSL.getRenderer(), "background");
		shadowOf(fsl).receiveResult(chooser.intent, FSL.RESULT_OK, null);
		assertNotSame(background, ReflectionHelpers.getField(FSL.getRenderer(), "background"));
	}
}
