/*
 * Checks that the tile edit dialog's rows start the right editing activity, and that the
 * activity's result comes back into the tile. editDialog opens the dialog with a long press and
 * then a tap on the tile. edit clicks a row, builds the started activity from its intent, fills
 * its text fields, presses its last child and hands the result back to FSL. The single test
 * renames a settings tile, cancels a second rename, and sets a widget tile's padding.
 */
package com.welvono.fslkernel.ui;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.tool.FileTool;
import com.welvono.fslkernel.ui.activities.PaddingActivity;
import com.welvono.fslkernel.ui.activities.RenameActivity;
import com.welvono.fslkernel.walls.DesktopWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditTileTest {

	/** A long press makes the tile the one being edited; a tap on it then opens its edit dialog. */
	private static AlertDialog editDialog(Tile tile) {
		DesktopWall desktop = FSL.getDesktop();
		// Thirty frames are played before the tile's screen point is read.
		Frames.play(30);
		float[] point = Frames.screenOf(desktop, tile);
		Frames.longPressAndLift(point);
		Frames.tap(point);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Runs the activity the dialog's row started, edits its fields and presses OK. */
	private static void edit(AlertDialog dialog, int row, Class<? extends RenameActivity> screen, String... values) {
		shadowOf(dialog).clickOnItem(row);
		ShadowActivity.IntentForResult started = shadowOf(FSL.getInstance()).getNextStartedActivityForResult();
		// The started intent must name the expected screen class, so a row wired to another
		// activity fails here.
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		RenameActivity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		// The layout is read by position. Child 0 of the content view is the form; inside it,
		// child 0 is never filled, values go into children 1 onward, and the last child is clicked
		// as OK.
		LinearLayout fields = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < values.length; i++) {
			((EditText) fields.getChildAt(i + 1)).setText(values[i]);
		}
		((Button) fields.getChildAt(fields.getChildCount() - 1)).performClick();
		// The activity's result code and data are delivered as the result of the same intent FSL
		// started, which is how the new values reach the tile.
		shadowOf(FSL.getInstance()).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
	}

	@Test
	public void renameAndPaddingComeBackIntoTheTileAndCancelKeepsIt() {
		Frames.start();
		Tile tile = new SettingsTile(0, 0);
		tile.init();
		FSL.getDesktop().addTile(tile);
		AlertDialog dialog = editDialog(tile);
		// A settings tile's dialog has only one row, the rename.
		assertEquals(1, dialog.getListView().getAdapter().getCount());
		edit(dialog, 0, RenameActivity.class, "Mail");
		assertEquals("Mail", tile.getLabel());
		// The new label is also written to the desktop file, where this tile is the first entry.
		assertEquals("Mail", Tile.readTiles(FileTool.getDesktopFilePath(FSL.getContext())).get(0).getLabel());

		dialog = editDialog(tile);
		shadowOf(dialog).clickOnItem(0);
		// A RESULT_CANCELED result with no data leaves the label at Mail.
		shadowOf(FSL.getInstance()).receiveResult(shadowOf(FSL.getInstance()).getNextStartedActivityForResult().intent,
				FSL.RESULT_CANCELED, null);
		assertEquals("Mail", tile.getLabel());

		AppWidgetProviderInfo provider = Frames.installWidget();
		// The id is allocated from FSL's widget host and bound before addWidget, which puts the
		// widget on the desktop after the settings tile, at index 1.
		int id = FSL.getInstance().getAppWidgetHost().allocateAppWidgetId();
		AppWidgetManager.getInstance(FSL.getContext()).bindAppWidgetIdIfAllowed(id, provider.provider);
		FSL.getRenderer().addWidget(provider, id);
		WidgetTile widget = (WidgetTile) FSL.getDesktop().getTiles().get(1);
		dialog = editDialog(widget);
		// A widget tile's dialog has two rows. Row 1 opens the padding screen, where the first two
		// fields end up as left and right padding and the last two as top and bottom.
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		edit(dialog, 1, PaddingActivity.class, "4", "4", "8", "8");
		assertEquals(4, widget.getPaddingLeft());
		assertEquals(4, widget.getPaddingRight());
		assertEquals(8, widget.getPaddingTop());
		assertEquals(8, widget.getPaddingBottom());
	}
}
