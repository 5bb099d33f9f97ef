package com.welvono.fslkernel.walls;

import android.appwidget.AppWidgetProviderInfo;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;

/**
 * A wall whose tiles the user places: they move, take widgets, and a long press on an empty cell
 * opens the add menu.
 */
public class MovableWall extends Wall {

	@Override
	public final boolean isLocked() {
		return true;
	}

	@Override
	public final boolean isTileLocked(Tile tile) {
		return false;
	}

	public final void setTilePosition(Tile tile, int column, int row) {
		tile.column = column;
		tile.row = row;
		tile.savePosition();
	}

	public final void addWidget(int column, int row, AppWidgetProviderInfo info, int appWidgetId) {
		WidgetTile tile = new WidgetTile(column, row, info, appWidgetId);
		tile.init();
		addTile(tile);
	}

	public final void startMoving(Tile tile) {
		FSL.getRenderer().startMoving(tile);
	}
}
