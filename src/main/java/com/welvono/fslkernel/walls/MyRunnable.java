package com.welvono.fslkernel.walls;

import com.welvono.fslkernel.tiles.Tile;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Applies the app drawer's search filter on the GL thread: only the tiles whose label holds the
 * text stay on the wall, and a null filter brings all of them back.
 */
class MyRunnable implements Runnable {
	private final AppDrawerWall wall;
	private final String filter;

	MyRunnable(AppDrawerWall wall, String filter) {
		this.wall = wall;
		this.filter = filter;
	}

	@Override
	public void run() {
		if (wall.allTiles == null) {
			wall.allTiles = wall.getTiles();
		}
		CopyOnWriteArrayList shown = new CopyOnWriteArrayList();
		for (Object o : wall.allTiles) {
			Tile tile = (Tile) o;
			if (filter == null || tile.getLabel().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) {
				shown.add(tile);
			}
		}
		wall.tiles = shown;
		if (filter == null) {
			wall.allTiles = null;
		}
		wall.updateGridBounds();
	}
}
