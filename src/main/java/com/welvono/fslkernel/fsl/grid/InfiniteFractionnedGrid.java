package com.welvono.fslkernel.fsl.grid;

import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.services.DesignService;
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
			if(i % SettingsService.wallTilesX == 0){
				return false;
			}
		}
		return super.canPlace(tile, x, y, w, h, testFolder);
	}
	
	@Override
	public final void snapCamera(int x, int y, Camera camera){
		// Converts a column to the first tile column of its desktop, then to scroll units.
		final int incrementX = (int) (Math.floor(x / (float) SettingsService.wallTilesX) * SettingsService.wallTilesX);
		final int incrementY = (int) (Math.floor(y / (float) SettingsService.wallTilesX) * SettingsService.wallTilesX);
		camera.setScrollBounds(incrementX * DesignService.scale, incrementY * DesignService.scale);
	}
}
