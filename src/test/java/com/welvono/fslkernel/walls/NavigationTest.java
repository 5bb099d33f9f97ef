/*
 * Covers camera movement and the order of back-key steps on walls. openAppDrawer opens the drawer
 * from the dock and taps off its tiles, which moves it away from minimum zoom. desktopIn stores
 * pWallMode in the default preferences before starting. The fling and dragTo helpers report where
 * the camera settles, in desktops, and which column a dropped tile lands on.
 */
package com.welvono.fslkernel.walls;

import android.preference.PreferenceManager;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.fsl.cameras.FiniteDesktopsCamera;
import com.welvono.fslkernel.fsl.cameras.InfiniteDesktopsCamera;
import com.welvono.fslkernel.fsl.grid.FiniteFractionnedGrid;
import com.welvono.fslkernel.fsl.grid.InfiniteFractionnedGrid;
import com.welvono.fslkernel.fsl.grid.InfiniteGrid;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.DialerTile;
import com.welvono.fslkernel.tiles.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/** Opens the app drawer from the dock; that tap, off the drawer's tiles, also zooms it out. */
	private static Wall openAppDrawer() {
		Wall dock = FSL.getRenderer().getBottomDock();
		Frames.tap(Frames.screenOf(dock, (Tile) dock.getTiles().get(1)));
		Frames.playUntilTiles(1);
		Frames.play(30);
		Wall drawer = FSL.getRenderer().getCurrentWall();
		// The drawer opens near its minimum zoom; the tap at cell (0, 3), off the tiles, moves it
		// away from that minimum.
		assertTrue(drawer.getCamera().isNearMinZoom());
		Frames.tap(Frames.screenOf(drawer, 0, 3));
		assertFalse(drawer.getCamera().isNearMinZoom());
		return drawer;
	}

	@Test
	public void backKeyReleasesHeldTileThenZoomsOutThenShowsDesktop() {
		Frames.start();
		Wall drawer = openAppDrawer();
		float[] tile = Frames.screenOf(drawer, (Tile) drawer.getTiles().get(0));
		Frames.longPressAndLift(tile);
		assertTrue(drawer.hasHeldTile());

		Frames.back(); // closes the tile's action mode first
		assertTrue(drawer.hasHeldTile());
		// The second back releases the held tile, the third zooms out to the minimum while the
		// drawer stays current, and the fourth shows the desktop.
		Frames.back();
		assertFalse(drawer.hasHeldTile());
		Frames.back();
		assertTrue(drawer.getCamera().isNearMinZoom());
		assertEquals(drawer, FSL.getRenderer().getCurrentWall());
		Frames.back();
		assertTrue(FSL.getRenderer().getCurrentWall() instanceof DesktopWall);
	}

	@Test
	public void tapOffTilesFlingAndPinchMoveTheCamera() {
		Frames.start();
		openAppDrawer();
		Camera camera = FSL.getRenderer().getCurrentWall().getCamera();
		float[] middle = { FSL.getSurfaceView().getWidth() / 2f, FSL.getSurfaceView().getHeight() / 3f };
		float scroll = camera.getScroll().getTarget();
		// A fling with a negative dx raises the scroll target.
		Frames.fling(middle, -150);
		Frames.play(5);
		assertTrue(camera.getScroll().getTarget() > scroll);

		float zoom = camera.zoom.getTarget();
		Frames.pinch(middle, 300, 190);
		// This pinch raises the zoom target.
		assertTrue(camera.zoom.getTarget() > zoom);
	}

	private static Wall desktopIn(String mode) {
		// commit writes synchronously, so the start that follows sees the mode.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pWallMode", mode).commit();
		Frames.start();
		return FSL.getDesktop();
	}

	@Test
	public void wallModePicksCameraAndGrid() {
		// INFINITE_WALL uses the base Camera with InfiniteGrid; each desktop mode has its own
		// camera and a fractioned grid, infinite or finite.
		Wall wall = desktopIn("INFINITE_WALL");
		assertEquals(Camera.class, wall.getCamera().getClass());
		assertEquals(InfiniteGrid.class, wall.grid.getClass());
		wall = desktopIn("INFINITE_DESKTOPS");
		assertEquals(InfiniteDesktopsCamera.class, wall.getCamera().getClass());
		assertEquals(InfiniteFractionnedGrid.class, wall.grid.getClass());
		wall = desktopIn("DESKTOPS");
		assertEquals(FiniteDesktopsCamera.class, wall.getCamera().getClass());
		assertEquals(FiniteFractionnedGrid.class, wall.grid.getClass());
	}

	/** Flings across the middle of the screen; returns where the camera settles, in desktops. */
	private static float fling(Wall wall, float dx) {
		Frames.fling(new float[] { FSL.getSurfaceView().getWidth() / 2f, FSL.getSurfaceView().getHeight() / 3f }, dx);
		Frames.play(120);
		// The scroll target is divided by one desktop's width, wallTilesX columns times scale; for
		// example, a target of 2 * wallTilesX * scale reads as 2.
		return wall.getCamera().getScroll().getTarget() / (SettingsService.wallTilesX * DesignService.scale);
	}

	/** Drags a tile to the given screen x and drops it there; returns the column it lands on. */
	private static int dragTo(Wall wall, Tile tile, float x) {
		float[] from = Frames.screenOf(wall, tile);
		Frames.longPress(from);
		Frames.dragTo(from, new float[] { x, from[1] });
		return tile.column;
	}

	@Test
	public void desktopModesSettleOnWholeDesktopsAndPageAtTheEdges() {
		Wall wall = desktopIn("DESKTOPS");
		// In DESKTOPS, flings settle exactly on whole desktops: leftward flings stop at 1, and
		// flinging back twice ends at -1.
		assertEquals(1, fling(wall, -400), 0.0001f);
		assertEquals(1, fling(wall, -400), 0.0001f); // the last desktop
		fling(wall, 400);
		assertEquals(-1, fling(wall, 400), 0.0001f);

		wall = desktopIn("INFINITE_DESKTOPS");
		Tile tile = new DialerTile(3, 1);
		tile.init();
		wall.addTile(tile);
		// In INFINITE_DESKTOPS, a fling and its opposite go from 0 to 1 and back to 0.
		assertEquals(1, fling(wall, -400), 0.0001f);
		assertEquals(0, fling(wall, 400), 0.0001f);
		// Dropping near the right edge pages the tile to column wallTilesX or beyond, and dropping
		// at x = 2 brings it back below wallTilesX.
		assertTrue(dragTo(wall, tile, FSL.getSurfaceView().getWidth() - 2) >= SettingsService.wallTilesX);
		assertTrue(dragTo(wall, tile, 2) < SettingsService.wallTilesX);
	}
}
