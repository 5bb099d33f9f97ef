/*
 * A 1x1 shortcut drawn from the app-drawer string and drawable. A click switches the renderer's
 * current wall to the app drawer rather than starting an activity.
 */
package com.welvono.fslkernel.tiles;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.FSLRenderer;

/**
 * Opens the app drawer.
 */
public class AllApplicationsTile extends Tile {

	public AllApplicationsTile(int column, int row) {
		super(column, row, 1, 1);
	}

	@Override
	public final void init() {
		render(R.string.all_applications, R.drawable.shortcut_all_applications);
	}

	@Override
	public final void onClick() {
		FSLRenderer renderer = FSL.getRenderer();
		renderer.setCurrentWall(renderer.getAppDrawerWall());
	}
}
