/*
 * Unbounded tile grid used by the wall. canPlace checks a span of cells against the wall's size
 * and offset and against other tiles, and can report a drop onto a tile as allowed so that a
 * folder may be made. snapCamera rounds a cell down to a desktop origin and sets the camera's
 * scroll bounds there.
 */
package com.welvono.fslkernel.fsl.grid;

import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.FolderTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.FolderWall;
import com.welvono.fslkernel.walls.Wall;

import java.util.concurrent.CopyOnWriteArrayList;

public class InfiniteGrid extends Grid {

	public InfiniteGrid(Wall wall) {
		super(wall);
	}

	@Override
	public boolean canPlace(Tile tile, int x, int y, int w, int h,
			boolean testFolder ) {
		// Only the starting cell is compared with the width and height, and each limit is skipped
		// when the wall returns null.
		if (wall.getWidth()!=null && x>=wall.getWidth()){
			return false;
		}
		if (wall.getHeight()!=null && y>=wall.getHeight()){
			return false;
		}
		if (y<0){
			return false;
		}
		if (y>wall.getOffset()) {
			return false;
		}

		for(int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int tx = x + i;
				int ty = y + j;
				boolean collision = false;
				boolean folder = false;
				// Rows at or past the wall's offset count as occupied.
				if (ty>=wall.getOffset()) {
					collision = true;
				}
				for (Tile t : (CopyOnWriteArrayList<Tile>) wall.getTiles()) {
					// A tile covers columns column to column+span-1 inclusive; the tile being
					// placed is skipped so it never blocks itself.
					if (
							!tile.equals(t) &&
							tx >= t.column && tx <= t.column + t.getColumnSpan() - 1 &&  
							ty >= t.row && ty <= t.row + t.getRowSpan() - 1
					) {
						collision = true;

						// With testFolder set, landing a non-folder tile on a tile outside a
						// folder wall, or a containable tile on a folder, counts as a folder drop.
						if (!(tile instanceof FolderTile)) {
							//We're about to place a Tile on an existing tile, propose a folder instead
							if (testFolder && !(wall instanceof FolderWall)) {
								folder = true;
							}
						}
						if (t instanceof FolderTile) {
							if (FolderTile.canContain(tile) && testFolder){
								folder = true;
								collision = true;
							}
						}
					}
				}

				// The first overlapping cell decides the result, so a folder drop returns true
				// even if later cells would collide.
				if (folder) {
					return true;
				} else if(collision) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void snapCamera(int x, int y, Camera camera) {
		// Floors to a multiple of wallTilesX: x -3 with 4 columns gives floor(-0.75) = -1, so -4.
		// Y also uses wallTilesX.
		final int incrementX = (int) (Math.floor(x / (float) SettingsService.wallTilesX) * SettingsService.wallTilesX);
		final int incrementY = (int) (Math.floor(y / (float) SettingsService.wallTilesX) * SettingsService.wallTilesX);
		camera.setScrollBounds(incrementX * DesignService.scale, incrementY * DesignService.scale);
	}
}
