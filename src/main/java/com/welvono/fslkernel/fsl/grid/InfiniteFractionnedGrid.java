/*
 * Adds a desktop rule to the grid: a tile may start on a desktop boundary but may not cross one.
 */
package com.welvono.fslkernel.fsl.grid;

import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;

public class InfiniteFractionnedGrid extends InfiniteGrid {

	public InfiniteFractionnedGrid(Wall wall) {
		super(wall);
	}

	@Override
	public boolean canPlace(Tile tile, int x, int y, int w, int h,
			boolean testFolder) {
		// A tile may not straddle two desktops
		for(int i = x + 1; i < x + w; i++){
			// With wallTilesX 4, x 2 and w 3, the inner columns are 3 and 4, and 4 % 4 is 0, so it
			// is rejected.
			if(i % SettingsService.wallTilesX == 0){
				return false;
			}
		}
		return super.canPlace(tile, x, y, w, h, testFolder);
	}
}
