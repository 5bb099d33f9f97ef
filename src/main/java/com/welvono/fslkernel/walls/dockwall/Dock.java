package com.welvono.fslkernel.walls.dockwall;

import android.content.Context;

import com.welvono.fslkernel.tiles.AllApplicationsTile;
import com.welvono.fslkernel.tiles.BrowserTile;
import com.welvono.fslkernel.tiles.DialerTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.FileTool;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dock's tiles, kept in the dock file.
 */
public class Dock {
	private final CopyOnWriteArrayList tiles = new CopyOnWriteArrayList();

	/**
	 * The saved dock, or with reset or no file the dialer, the app drawer and the browser.
	 */
	public static Dock create(Context context, boolean reset) {
		Dock dock = new Dock();
		String path = FileTool.getDockFilePath(context);
		if (!reset && new File(path).exists()) {
			dock.tiles.addAll(Tile.readTiles(path));
		} else {
			dock.tiles.add(new DialerTile(-1, 0));
			dock.tiles.add(new AllApplicationsTile(0, 0));
			dock.tiles.add(new BrowserTile(1, 0));
			for (Object tile : dock.tiles) {
				((Tile) tile).init();
			}
		}
		return dock;
	}

	public final CopyOnWriteArrayList getTiles() {
		return tiles;
	}

	public final void save(Context context) {
		Tile.writeTiles(tiles, FileTool.getDockFilePath(context));
	}
}
