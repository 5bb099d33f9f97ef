/*
 * Tests the app drawer wall with three extra apps installed. Setup taps the dock's second tile and
 * plays frames until four tiles are present; labels() reads the drawer's tile labels in order. The
 * tests cover name ordering, tapping an app, the search field opened by options item 1, and the
 * back key.
 */
package com.welvono.fslkernel.walls;

import android.content.Intent;
import android.widget.EditText;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.Start;
import com.welvono.fslkernel.fsl.tiles.animation.ExplodeRestoreTileAnimation;
import com.welvono.fslkernel.fsl.tiles.animation.ExplodeTileAnimation;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.ApplicationTile;
import com.welvono.fslkernel.tiles.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
	private FSL fsl;
	private Wall drawer;

	@Before
	public void openAppDrawerWithThreeApps() {
		Start.installApp("Mail");
		Start.installApp("Camera");
		Start.installApp("Browser");
		fsl = Frames.start();
		Wall dock = FSL.getRenderer().getBottomDock();
		Frames.tap(Frames.screenOf(dock, (Tile) dock.getTiles().get(1)));
		// Four tiles are the three installed apps plus the FSL Kernel entry.
		Frames.playUntilTiles(4);
		drawer = FSL.getRenderer().getCurrentWall();
	}

	private List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (Object tile : drawer.getTiles()) {
			labels.add(((Tile) tile).getLabel());
		}
		return labels;
	}

	@Test
	public void drawerListsLauncherAppsByName() {
		// Tiles are ordered by label, not by install order.
		assertEquals(Arrays.asList("Browser", "Camera", "FSL Kernel", "Mail"), labels());
		for (Object tile : drawer.getTiles()) {
			assertTrue(tile instanceof ApplicationTile);
		}
	}

	@Test
	public void tapStartsTheAppWhileTilesExplodeAndComeBack() {
		Frames.play(30);
		Tile camera = (Tile) drawer.getTiles().get(1);
		Frames.tap(Frames.screenOf(drawer, camera));
		Intent started = shadowOf(fsl).getNextStartedActivity();
		assertEquals("com.example.camera/com.example.camera.Main", started.getComponent().flattenToString());
		// The tap both starts the camera activity and puts an explode animation on the tapped
		// tile.
		assertTrue(ReflectionHelpers.getField(camera, "animation") instanceof ExplodeTileAnimation);

		// Pausing and resuming the activity, then playing one frame, swaps that animation for the
		// restore one.
		Frames.activity.pause().resume();
		Frames.play(1);
		assertTrue(ReflectionHelpers.getField(camera, "animation") instanceof ExplodeRestoreTileAnimation);
	}

	@Test
	public void searchShowsMatchingTilesAndClearingShowsAll() {
		fsl.onOptionsItemSelected(new RoboMenuItem(1));
		EditText search = (EditText) fsl.getActionBar().getCustomView();
		// Matching ignores case: "ca" finds only Camera. One frame is played before reading the
		// labels.
		search.setText("ca");
		Frames.play(1);
		assertEquals(Arrays.asList("Camera"), labels());
		// An empty query shows all four tiles again.
		search.setText("");
		Frames.play(1);
		assertEquals(4, labels().size());
		search.setText("mai");
		// Selecting item 1 again closes the search while "mai" is still typed, and the drawer
		// shows all four tiles instead of staying filtered.
		fsl.onOptionsItemSelected(new RoboMenuItem(1));
		Frames.play(1);
		assertEquals(4, labels().size());
	}

	@Test
	public void backFromTheSearchFieldZoomsOutThenShowsTheDesktop() {
		Frames.play(30);
		Frames.tap(Frames.screenOf(drawer, 0, 3)); // off the tiles: zooms in
		assertFalse(drawer.getCamera().isNearMinZoom());
		// With the drawer zoomed in and a query typed, the first back zooms out without finishing
		// the activity; only the second back returns to the desktop.
		fsl.onOptionsItemSelected(new RoboMenuItem(1));
		((EditText) fsl.getActionBar().getCustomView()).setText("or");
		Frames.back();
		assertFalse(fsl.isFinishing());
		assertTrue(drawer.getCamera().isNearMinZoom());
		Frames.back();
		assertTrue(FSL.getRenderer().getCurrentWall() instanceof DesktopWall);
	}
}
