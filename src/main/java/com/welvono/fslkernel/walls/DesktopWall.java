package com.welvono.fslkernel.walls;

import android.content.Context;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.ContactsWithPhoneNumberTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.FileTool;

/**
 * The desktop: its camera and grid follow pWallMode, and its tiles are kept in the desktop file.
 */
public class DesktopWall extends MovableWall {
	private boolean hidden;

	public DesktopWall() {
		camera = SettingsService.createCamera();
		grid = SettingsService.createGrid(this);
		setTitle(FSL.getInstance().getString(R.string.desktop));
	}

	/**
	 * Reads the desktop file (unless reset) and shows the desktop.
	 */
	public static void load(FSL fsl, boolean reset) {
		DesktopWall wall = new DesktopWall();
		if (!reset) {
			for (Tile tile : Tile.readTiles(FileTool.getDesktopFilePath(fsl))) {
				tile.setWall(wall);
				wall.getTiles().add(tile);
			}
			wall.grid.arrangeTiles();
		}
		FSLRenderer renderer = FSL.getRenderer();
		renderer.setDesktopWall(wall);
		renderer.setCurrentWall(wall);
	}

	public final void save(Context context) {
		Tile.writeTiles(getTiles(), FileTool.getDesktopFilePath(context));
	}

	/** A tile added to the desktop is saved with it. */
	@Override
	public final void addTile(Tile tile) {
		super.addTile(tile);
		save(FSL.getInstance());
	}

	public final void putTile(int column, int row, Tile tile) {
		setTilePosition(tile, column, row);
		addTile(tile);
	}

	/** The wall joins the desktop as a tile that opens it. */
	public final void addWall(Wall wall) {
		Tile tile = new ContactsWithPhoneNumberTile(0, 0, wall);
		tile.init();
		addTile(tile);
	}

	public final void stopEditing() {
		getResizer().clear();
	}

	public final void onHidden() {
		hidden = true;
	}

	public final boolean isHidden() {
		return hidden;
	}

	@Override
	public final void onShown() {
		hidden = false;
	}
}
