/*
 * Gives a dock wall a single tile whose action is a SubWallAction bound to this provider, created
 * with 0, 0 as its last two arguments; populate always returns true and release does nothing.
 */
package com.welvono.fslkernel.walls.dockwall;

import com.welvono.fslkernel.tiles.DockTile;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.WallProvider;

public class DockSubWallProvider implements WallProvider {
	
	public DockSubWallProvider() {
		super();
	}
	
	@Override
	public final boolean populate(Wall wall) {
		SubWallAction action = new SubWallAction(this);
		
		DockTile subWallTile = new DockTile(action, 2130837522, 0, 0);
		wall.addTile(subWallTile);
		return true;
	}

	@Override
	public final void release() {
		
	}
}
