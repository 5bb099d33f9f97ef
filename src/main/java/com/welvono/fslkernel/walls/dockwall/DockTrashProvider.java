/*
 * Fills the top dock with drop targets chosen by the tile being handled and by the wall it came
 * from. populate adds a FolderTrashAction tile when the stored wall is a FolderWall, always adds a
 * TrashAction tile, and adds an ApplicationTrashAction tile when the stored tile is an
 * ApplicationTile. When exactly two tiles end up on the wall, they are moved to columns -1 and 1.
 */
package com.welvono.fslkernel.walls.dockwall;

import com.welvono.fslkernel.tiles.ApplicationTile;
import com.welvono.fslkernel.tiles.DockTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.FolderWall;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.WallProvider;

/**
 * This class is used to add tiles to the dock wall
 *
 */
public class DockTrashProvider implements WallProvider{
	/**
	 * Wall that was current when this provider was created; distinct from the populate parameter,
	 * which is the dock wall being filled.
	 */
	private Wall wall;	
	/**
	 * Tile being handled; only its type is checked here.
	 */
	Tile tile;
	
	public DockTrashProvider(Tile tile, Wall wall) {
		super();
		this.tile = tile;
		this.wall = wall;
	}

	@Override
	public final boolean populate(Wall wall) {
		
		// IF FOLDER WALL, ADD SUBWALL ACTION
		if (this.wall instanceof FolderWall) {
			FolderTrashAction sfAction = new FolderTrashAction(this);
			
			
			DockTile subFolderTile = new DockTile(sfAction, 2130837522, -2, 0);
			wall.addTile(subFolderTile);				
		}
		
		TrashAction action = new TrashAction(this);
		
		// TRASH
		DockTile trash = new DockTile(action, 2130837545, 0, 0);
		wall.addTile(trash);	
		
		if (tile instanceof ApplicationTile) {
			ApplicationTrashAction aaction = new ApplicationTrashAction(this);
			
			// TRASH
			DockTile apptrash = new DockTile(aaction, 2130837520, 2, 0);
			wall.addTile(apptrash);			
		}

		// The count covers every tile on the wall. From a FolderWall with a non-application tile,
		// the list holds the folder tile (-2) then the trash tile (0), which become -1 and 1. For
		// an application tile from another wall, the trash tile (0) and the application tile (2)
		// become -1 and 1. With all three tiles, the columns stay at -2, 0 and 2.
		if (wall.getTiles().size()==2) {
			wall.getTiles().get(0).column = -1;
			// updatePosition follows each column change so the tile's placement reflects the new
			// column.
			wall.getTiles().get(0).updatePosition();
			wall.getTiles().get(1).column = 1;
			wall.getTiles().get(1).updatePosition();					
		}
		return true;		
	}

	@Override
	public final void release() {
		
	}
}
