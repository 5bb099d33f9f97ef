/*
 * A wall on which neither the wall nor any of its tiles is ever locked.
 */
package com.welvono.fslkernel.walls;

import com.welvono.fslkernel.tiles.Tile;

public class DataWall extends Wall {

	@Override
	public final boolean isLocked() {
		return false;
	}

	@Override
	public final boolean isTileLocked(Tile tile) {
		return false;
	}


}
