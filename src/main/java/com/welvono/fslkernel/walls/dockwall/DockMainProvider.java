package com.welvono.fslkernel.walls.dockwall;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.WallProvider;

/**
 * Provides the dock.
 *
 */
public class DockMainProvider implements WallProvider {

	/** The dock (singleton is only loaded one time) */
	public static Dock dock;
	
	/**
	 * Reports finished on the first call; it adds no tiles and only creates the shared dock.
	 */
	@Override
	public final boolean provideTile(Wall wall) {
		/* Create the dock once */
		if (dock == null) {
			dock = Dock.create(FSL.getContext(), false);
		}
		
		return true;
	}
	
	@Override
	public final void reset() {
		
	}

}
