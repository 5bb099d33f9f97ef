package com.welvono.fslkernel.walls;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.tiles.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {
	@Test
	public void dragMovesTileToTargetCell() {
		Frames.start();
		DesktopWall desktop = FSL.getDesktop();
		Tile tile = new SettingsTile(0, 0);
		tile.init();
		desktop.addTile(tile);
		Frames.play(30);
		System.out.println("screen " + DesignService.screenWidth + "x" + DesignService.screenHeight + " scale " + DesignService.scale + " tileSize " + DesignService.tileSize + " tiles " + SettingsService.wallTilesX + "x" + SettingsService.wallTilesY);
		float[] from = Frames.screenOf(desktop, tile);
		float[] to = Frames.screenOf(desktop, 2, 1);
		System.out.println("from " + from[0] + "," + from[1] + " to " + to[0] + "," + to[1]);
		Frames.longPress(from);
		Frames.dragTo(from, to);
		System.out.println("alerter " + desktop.alerter.getLastColumn() + "," + desktop.alerter.getLastRow());
		assertEquals(2, tile.column);
		assertEquals(1, tile.row);
	}
}
