/*
 * Base for tile action modes that keeps the tile and offers a shared Move item, which puts the
 * tile into moving mode on its wall.
 */
package com.welvono.fslkernel.fsl.actionbar;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.MovableWall;

public abstract class TileActionMode implements ActionMode.Callback {
	private Tile tile;
	private MenuItem moveItem;

	public TileActionMode(Tile tile) {
		this.tile = tile;
	}
	
	protected final void addMoveItem(Menu menu) {
		if (tile.getWall() instanceof MovableWall) {
			moveItem = menu.add(FSL.getInstance().getString(R.string.move));
			moveItem.setIcon(R.drawable.action_move).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}
	
	protected final void handleMoveItem(MenuItem item) {
		// moveItem is set only by addMoveItem, so that must run first. The cast relies on the wall
		// still being a MovableWall, as it was when the item was added.
		if (item == moveItem) {
			((MovableWall) tile.getWall()).startMoving(tile);
		}
	}
}
