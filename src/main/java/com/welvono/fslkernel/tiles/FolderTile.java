package com.welvono.fslkernel.tiles;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.walls.FolderWall;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A folder of tiles; a click opens them on their own wall.
 */
public class FolderTile extends Tile {
	private final CopyOnWriteArrayList tiles = new CopyOnWriteArrayList();
	private final FolderWall folderWall;

	public FolderTile(int column, int row) {
		super(column, row, 1, 1);
		folderWall = new FolderWall(this);
	}

	/** Folders hold no folders. */
	public static boolean canContain(Tile tile) {
		return !(tile instanceof FolderTile);
	}

	/** The tile goes to the next cell of the folder's first row. */
	public final void addTile(Tile tile) {
		tile.column = tiles.size();
		tile.row = 0;
		tile.savePosition();
		tile.setWall(folderWall);
		tiles.add(tile);
	}

	public final CopyOnWriteArrayList getTiles() {
		return tiles;
	}

	@Override
	public final void init() {
		render(R.string.folder, R.drawable.folder);
		folderWall.setTitle(label);
	}

	@Override
	public final void onClick() {
		FSL.getRenderer().setCurrentWall(folderWall);
	}

	@Override
	public final JSONObject save() throws JSONException {
		return super.save().put("tiles", save(tiles));
	}
}
