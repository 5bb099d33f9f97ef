/*
 * Minimal tile action mode whose menu holds only the Move item, which appears only when the tile's
 * wall is movable. Clicking any item passes it to the move handler and then closes the mode.
 */
package com.welvono.fslkernel.fsl.actionbar;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welvono.fslkernel.tiles.Tile;

public class DefaultTileActionMode extends TileActionMode {

	public DefaultTileActionMode(Tile tile) {
		super(tile);
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		addMoveItem(menu);
		
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		handleMoveItem(item);
		mode.finish();
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {		
	}
	
	
}
