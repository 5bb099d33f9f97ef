/*
 * Base for the wall layouts, which supply canPlace and snapCamera. arrangeTiles runs from the
 * constructor and whenever called: tiles whose stored cell is rejected by canPlace are searched
 * for a nearby accepted cell, and saved there or removed from their wall. The wall's grid bounds
 * are refreshed last.
 */
package com.welvono.fslkernel.fsl.grid;

import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Grid {
	protected Wall wall;

	public Grid(Wall wall) {
		this.wall = wall;
		// Runs during construction, so subclass canPlace overrides are called before subclass
		// constructor bodies; the shown ones read only wall and SettingsService.
		arrangeTiles();
	}

	/**
	 * 1) check if there is enough space 2) Find a nice place for all tiles
	 */
	public final void arrangeTiles() {
		CopyOnWriteArrayList<Tile> tiles = wall.getTiles();
		ArrayList<Tile> nottodelete = new ArrayList<Tile>();
		for (Tile tile : tiles) {
			// collides returns canPlace's answer, so this branch handles tiles whose current cell
			// is not accepted.
			if (!collides(tile)) {
				int offx = tile.column;
				int offy = tile.row;

				boolean collision = false;
				// Walks square rings of growing radius around the start cell: each ring starts at
				// its top-left corner and goes right, down, left and up, stopping at the first
				// accepted cell, up to radius 99.
				for (int dist = 1; dist < 100 && !collision; dist++) {
					// Top
					tile.column = offx - dist;
					tile.row = offy - dist;
					collision = collides(tile);
					// Right
					while (tile.column < offx + dist && !collision) {
						tile.column++;
						collision = collides(tile);
					}
					// Bottom
					while (tile.row < offy + dist && !collision) {
						tile.row++;
						collision = collides(tile);
					}
					// Left
					while (tile.column > offx - dist && !collision) {
						tile.column--;
						collision = collides(tile);
					}
					// Top
					while (tile.row > offy - dist && !collision) {
						tile.row--;
						collision = collides(tile);
					}
				}
				// Here collision is true when an accepted cell was found; a tile with none is
				// queued for removal.
				if (collision)
					tile.savePosition();
				else
					nottodelete.add(tile);
			}
		}
		// Removal waits until the loop ends so the tiles list is not changed while it is being
		// walked.
		for (Tile tile : nottodelete) {
			if(tile.getWall() != null)
				tile.getWall().removeTile(tile);
		}
		wall.updateGridBounds();
	}

	private boolean collides(Tile tile){
		return canPlace(tile, tile.column, tile.row, tile.getColumnSpan(), tile.getRowSpan(), false);
	}
	
	public abstract boolean canPlace(Tile tile, int x, int y, int w, int h, boolean testFolder);

	public abstract void snapCamera(int x, int y, Camera camera);
}
