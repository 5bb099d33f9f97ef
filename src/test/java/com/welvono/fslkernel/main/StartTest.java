/*
 * Tests start-up end to end. The desktop shows with a three-tile dock and sizes taken from the
 * surface view. A saved layout comes back on the next start, and an app tile whose package was
 * removed is dropped on restart. Tapping a dock tile opens a wall with its own title and menu.
 * Each Frames.start builds a fresh activity after clearing leftover statics, so a second start
 * reads back what the first wrote.
 */
package com.welvono.fslkernel.main;

import android.content.Intent;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.Start;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.infos.AppInfo;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.ApplicationTile;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.FileTool;
import com.welvono.fslkernel.walls.DesktopWall;
import com.welvono.fslkernel.walls.Wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsDesktopAndDockSizedToTheScreen() {
		FSL fsl = Frames.start();
		assertTrue(FSL.getRenderer().getCurrentWall() instanceof DesktopWall);
		assertEquals("Desktop", fsl.getActionBar().getTitle());
		assertEquals(3, FSL.getRenderer().getBottomDock().getTiles().size());
		assertEquals(FSL.getSurfaceView().getWidth(), DesignService.screenWidth);
		// A tile is the screen width shared among wallTilesX columns.
		assertEquals(DesignService.screenWidth / SettingsService.wallTilesX, DesignService.tileSize);
		// The 720x1280 wallpaper, scaled into a 512x512 texture.
		Texture wallpaper = ReflectionHelpers.getField(ReflectionHelpers.getField(FSL.getRenderer(), "background"), "texture");
		// 1280 fits into 512, and 720 scales by the same factor: 720 × 512 / 1280 = 288.
		assertEquals(288, wallpaper.width);
		assertEquals(512, wallpaper.height);
	}

	@Test
	public void desktopAndDockComeBackOnNextStart() {
		Frames.start();
		Tile tile = new SettingsTile(0, 0);
		tile.init();
		FSL.getDesktop().putTile(2, 1, tile);
		// The layout is written to files before the second start, which must read it back.
		FSL.getRenderer().saveLayout();
		assertTrue(new File(FileTool.getDockFilePath(FSL.getContext())).exists());

		// The restored desktop must hold exactly the SettingsTile at (2, 1), with its label, and
		// the dock must again have three tiles.
		Frames.start();
		Wall desktop = FSL.getDesktop();
		assertEquals(1, desktop.getTiles().size());
		Tile back = (Tile) desktop.getTiles().get(0);
		assertTrue(back instanceof SettingsTile);
		assertEquals("Settings", back.getLabel());
		assertEquals(2, back.column);
		assertEquals(1, back.row);
		assertEquals(3, FSL.getRenderer().getBottomDock().getTiles().size());
	}

	@Test
	public void appTileOfAnAppThatIsGoneIsDroppedOnNextStart() {
		Start.installApp("Mail");
		Frames.start();
		// Resolves the activity that installApp registered for "Mail" as com.example.mail/.Main.
		Tile mail = new ApplicationTile(new AppInfo(FSL.getContext().getPackageManager().resolveActivity(
				new Intent().setClassName("com.example.mail", "com.example.mail.Main"), 0).activityInfo), 0, 0, 1, 1);
		mail.init();
		FSL.getDesktop().addTile(mail);
		// The package goes away while its tile is still on the desktop, so the next start must
		// drop the tile.
		shadowOf(FSL.getContext().getPackageManager()).removePackage("com.example.mail");
		Frames.start();
		assertEquals(0, FSL.getDesktop().getTiles().size());
	}

	@Test
	public void newWallShowsItsTitleAndMenu() {
		FSL fsl = Frames.start();
		// Dock tile 1 opens the all-applications wall; tap plays enough frames for a single tap to
		// be confirmed.
		Frames.tap(Frames.screenOf(FSL.getRenderer().getBottomDock(), (Tile) FSL.getRenderer().getBottomDock().getTiles().get(1)));
		assertEquals("All applications", fsl.getActionBar().getTitle());
		RoboMenu menu = new RoboMenu(fsl);
		// The menu is built fresh for the wall now shown; item id 1 is its Search entry.
		fsl.onCreateOptionsMenu(menu);
		assertEquals("Search", menu.findItem(1).getTitle());
	}
}
