/*
 * Shows the dock's shared tile list on a wall of its own.
 */
package com.welvono.fslkernel.walls.dockwall;

import com.welvono.fslkernel.fsl.cameras.BottomDockCamera;
import com.welvono.fslkernel.fsl.grid.InfiniteGrid;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.DataWall;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dock under the walls: one row of the Dock's tiles, seen through its own camera.
 */
public class BottomDockWall extends DataWall {

	public BottomDockWall() {
		camera = new BottomDockCamera();
		alerter = new BottomWallAlerter(this);
		grid = new InfiniteGrid(this);
		// The provider is set last, once camera, alerter and grid exist.
		setProvider(FSL.getRenderer().getDockProvider());
	}

	@Override
	public final CopyOnWriteArrayList getTiles() {
		// Until the dock exists, the wall's own tile list is returned.
		return DockMainProvider.dock != null ? DockMainProvider.dock.getTiles() : super.getTiles();
	}

	@Override
	protected final void onProviderReady() {
		// Each dock tile is pointed at this wall before the base class reacts to the provider
		// being ready.
		for (Object tile : getTiles()) {
			((Tile) tile).setWall(this);
		}
		super.onProviderReady();
	}

	@Override
	public final int getOffset() {
		return 1;
	}
}
