package com.welvono.fslkernel.fsl.actionbar;

import com.welvono.fslkernel.tiles.Tile;

/**
 * Shows the action mode of a picked tile, on the UI thread.
 */
class TileActionModeStarter extends ActionModeStarter {

	TileActionModeStarter(ActionBarService service, Tile tile) {
		super(service, tile.createActionMode());
	}
}
