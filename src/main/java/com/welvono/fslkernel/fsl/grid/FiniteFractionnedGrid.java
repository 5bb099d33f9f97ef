/*
 * Restricts the desktop-split grid to a fixed number of desktops by rejecting any placement whose
 * columns fall outside a range centred on column 0.
 */
package com.welvono.fslkernel.fsl.grid;

import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;

public class FiniteFractionnedGrid extends InfiniteFractionnedGrid {

	public FiniteFractionnedGrid(Wall wall) {
		super(wall);
	}
	
	@Override
	public final boolean canPlace(Tile tile, int x, int y, int w, int h, boolean testFolder){
		// Horizontal bounds of the desktops, centred around 0
		int min = (-SettingsService.numberDesktops / 2) * SettingsService.wallTilesX;
		// For 3 desktops of 4 columns, min is (-3/2)*4 = -4 because Java division truncates, and
		// max is (1+1)*4 = 8, allowing columns -4 to 7.
		int max = (
				+ SettingsService.numberDesktops / 2 + (SettingsService.numberDesktops % 2 != 0 ? 1 : 0)
				) * SettingsService.wallTilesX;
		
		return !(x + w > max) && !(x < min) && super.canPlace(tile, x, y, w, h, testFolder);
	}

}
