package com.welvono.fslkernel.walls;

import com.welvono.fslkernel.fsl.grid.InfiniteGrid;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.FolderTile;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wall a folder opens: its tiles are the folder's.
 */
public class FolderWall extends MovableWall {
	private final FolderTile folder;

	public FolderWall(FolderTile folder) {
		this.folder = folder;
		grid = new InfiniteGrid(this);
	}

	@Override
	public final CopyOnWriteArrayList getTiles() {
		return folder.getTiles();
	}

	/** Zoomed out, the folder keeps its tiles. */
	@Override
	protected final void reset() {
		FSL.getRenderer().clearCache();
	}
}
