/*
 * Drives tile drags on the desktop through touch helpers. onDesktop inits a tile, adds it to the
 * desktop and plays frames; drag long-presses the tile's screen point and drags it to a target.
 * The tests check the drop cell against the alerter and the saved desktop file, paging when held
 * at the screen edge, folder creation on a drop onto another tile, copying a tile out of the app
 * drawer, the resize handle, and the Move action.
 */
package com.welvono.fslkernel.walls;

import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.ActionMode;
import com.android.internal.view.menu.MenuBuilder;
import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.Start;
import com.welvono.fslkernel.fsl.actionbar.ActionBarService;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.ApplicationTile;
import com.welvono.fslkernel.tiles.DialerTile;
import com.welvono.fslkernel.tiles.FolderTile;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.FileTool;
import com.welvono.fslkernel.ui.activities.GetProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {
	private static Tile onDesktop(Tile tile) {
		// init runs before the tile is added, and 30 frames are played before any caller reads the
		// tile's screen point.
		tile.init();
		FSL.getDesktop().addTile(tile);
		Frames.play(30);
		return tile;
	}

	private static void drag(Wall wall, Tile tile, float[] to) {
		float[] from = Frames.screenOf(wall, tile);
		Frames.longPress(from);
		Frames.dragTo(from, to);
	}

	@Test
	public void dragPutsTileOnTheCellTheAlerterShowsAndSaves() {
		Frames.start();
		DesktopWall desktop = FSL.getDesktop();
		Tile tile = onDesktop(new SettingsTile(0, 0));
		drag(desktop, tile, Frames.screenOf(desktop, 2, 1));
		// The alerter's last column and row must equal the tile's final cell, so the shown cell
		// and the drop agree.
		assertEquals(2, desktop.alerter.getLastColumn());
		assertEquals(1, desktop.alerter.getLastRow());
		assertEquals(2, tile.column);
		assertEquals(1, tile.row);
		Tile saved = Tile.readTiles(FileTool.getDesktopFilePath(FSL.getContext())).get(0);
		assertEquals(2, saved.column);
		assertEquals(1, saved.row);
	}

	@Test
	public void holdingAtTheEdgePagesAndTheDropLandsOnTheNextPage() {
		Frames.start();
		DesktopWall desktop = FSL.getDesktop();
		Tile tile = onDesktop(new SettingsTile(0, 0));
		float[] from = Frames.screenOf(desktop, tile);
		// The edge point is two pixels inside the surface's right edge, at the tile's height.
		float[] edge = { FSL.getSurfaceView().getWidth() - 2, from[1] };
		Frames.longPress(from);
		// The finger moves in ten equal steps with a frame after each; for example, step 5 sits
		// halfway from the tile to the edge.
		for (int i = 1; i <= 10; i++) {
			Frames.touch(MotionEvent.ACTION_MOVE, from[0] + (edge[0] - from[0]) * i / 10, from[1]);
			Frames.play(1);
		}
		// The finger holds still at the edge for 150 frames before lifting.
		Frames.play(150);
		Frames.touch(MotionEvent.ACTION_UP, edge[0], edge[1]);
		Frames.play(2);
		// A column at wallTilesX or beyond is on a following page. findOverlap, asked about that
		// cell with a new dialer tile, returns the dragged tile, so the tile really occupies that
		// cell.
		assertTrue(tile.column >= SettingsService.wallTilesX);
		assertEquals(tile, desktop.findOverlap(tile.column, tile.row, new DialerTile(0, 0)));
	}

	@Test
	public void dropOnATileMakesAFolderOfBoth() {
		Frames.start();
		DesktopWall desktop = FSL.getDesktop();
		Tile first = onDesktop(new SettingsTile(0, 0));
		Tile second = onDesktop(new DialerTile(2, 0));
		// The second tile starts at column 2 and is dropped onto the first, at column 0.
		drag(desktop, second, Frames.screenOf(desktop, first));
		// Both tiles become one folder at the first tile's column, and the saved file holds a
		// folder of two.
		assertEquals(1, desktop.getTiles().size());
		FolderTile folder = (FolderTile) desktop.getTiles().get(0);
		assertEquals(0, folder.column);
		assertTrue(folder.getTiles().contains(first) && folder.getTiles().contains(second));
		FolderTile saved = (FolderTile) Tile.readTiles(FileTool.getDesktopFilePath(FSL.getContext())).get(0);
		assertEquals(2, saved.getTiles().size());
	}

	@Test
	public void tileDraggedOutOfTheAppDrawerIsCopiedToTheDesktop() {
		Start.installApp("Mail");
		Frames.start();
		Wall dock = FSL.getRenderer().getBottomDock();
		// The drawer holds the launcher entry and Mail; in label order Mail is at index 1.
		Frames.tap(Frames.screenOf(dock, (Tile) dock.getTiles().get(1)));
		Frames.playUntilTiles(2);
		Frames.play(30);
		Wall drawer = FSL.getRenderer().getCurrentWall();
		Tile mail = (Tile) drawer.getTiles().get(1);
		float[] from = Frames.screenOf(drawer, mail);
		Frames.longPress(from);
		// The drag goes 40 px left and 60 px up from Mail.
		Frames.dragTo(from, new float[] { from[0] - 40, from[1] - 60 });

		DesktopWall desktop = FSL.getDesktop();
		assertEquals(desktop, FSL.getRenderer().getCurrentWall());
		// The drawer keeps both tiles, and the desktop gets a new ApplicationTile with the same
		// label rather than the drawer's own tile.
		assertEquals(2, drawer.getTiles().size());
		assertEquals(1, desktop.getTiles().size());
		Tile copy = (Tile) desktop.getTiles().get(0);
		assertTrue(copy instanceof ApplicationTile && copy != mail);
		assertEquals("Mail", copy.getLabel());
	}

	/** The screen point of a place on the wall, in columns and rows. */
	private static float[] point(Wall wall, float column, float row) {
		// The column is scaled by DesignService.scale while the row is passed unchanged; the
		// projected point is read from the camera's screenX and screenY right after.
		wall.getCamera().projectToScreen(column * DesignService.scale, row);
		return new float[] { wall.getCamera().screenX, wall.getCamera().screenY };
	}

	/** The handle, at the tile's right edge, dragged two columns right. */
	@Test
	public void resizeHandleOpensGetProAndKeepsTheSpan() {
		Frames.start();
		DesktopWall desktop = FSL.getDesktop();
		Tile tile = onDesktop(new SettingsTile(0, 1));
		float[] middle = Frames.screenOf(desktop, tile);
		Frames.longPressAndLift(middle);
		assertEquals(tile, desktop.getResizingTile());

		float[] handle = point(desktop, 0.5f, 1);
		// A separate touch-down and a frame come first, because the earlier long press was already
		// lifted.
		Frames.touch(MotionEvent.ACTION_DOWN, handle[0], handle[1]);
		Frames.play(1);
		Frames.dragTo(handle, point(desktop, 2.5f, 1));

		Intent started = shadowOf(FSL.getInstance()).getNextStartedActivity();
		assertEquals(GetProActivity.class.getName(), started.getComponent().getClassName());
		// The resizer's span reaches 3, the original column plus two, yet the tile keeps a span of
		// 1 and GetProActivity is started instead.
		assertEquals(3, (int) ReflectionHelpers.getField(desktop.getResizer(), "spanX"));
		assertEquals(1, tile.getColumnSpan());
	}

	@Test
	public void moveItemPicksTheTileAndTheModeClosesAfterFiveSeconds() {
		Frames.start();
		DesktopWall desktop = FSL.getDesktop();
		Tile tile = onDesktop(new SettingsTile(0, 0));
		float[] from = Frames.screenOf(desktop, tile);
		Frames.longPressAndLift(from);
		ActionMode mode = ReflectionHelpers.getField(ActionBarService.getInstance(), "actionMode");
		// The ActionBarSherlock menu is unwrapped to the platform MenuBuilder so that its first
		// item, Move, can be performed directly.
		Menu menu = ((MenuWrapper) mode.getMenu()).unwrap();
		assertEquals("Move", menu.getItem(0).getTitle());
		((MenuBuilder) menu).performItemAction(menu.getItem(0), 0);

		float[] to = Frames.screenOf(desktop, 3, 2);
		// After Move, a plain touch-down and drag, with no long press, moves the tile to (3, 2).
		Frames.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		Frames.play(1);
		Frames.dragTo(from, to);
		assertEquals(3, tile.column);
		assertEquals(2, tile.row);

		// 5100 / 16 is 318 frames in integer division; after them the action mode field is null
		// again.
		Frames.play(5100 / 16);
		assertNull(ReflectionHelpers.getField(ActionBarService.getInstance(), "actionMode"));
	}
}
