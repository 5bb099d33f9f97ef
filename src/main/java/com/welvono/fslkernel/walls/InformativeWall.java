/*
 * A wall on an infinite grid where neither the wall nor any tile is locked.
 */
package com.welvono.fslkernel.walls;

import com.welvono.fslkernel.fsl.grid.InfiniteGrid;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;

public class InformativeWall extends Wall {

	public InformativeWall() {
		grid = new InfiniteGrid(this);
	}

	@Override
	public final Tile onTileSelected(Tile tile1, float xOffset, float yOffset) {

		// The base handling and animation act on a copy, so the selected tile returned is the
		// clone and the original stays on the wall.
		Tile tile2 = tile1.clone();
		FSL.getRenderer().notifyTileSelected();
		return super.onTileSelected(tile2, xOffset, yOffset);
	}

	@Override
	public final boolean isLocked() {
		return false;
	}

	@Override
	public final boolean isTileLocked(Tile tile) {
		return false;
	}

}
