package com.welvono.fslkernel.main;

import com.actionbarsherlock.app.ActionBar;
import com.welvono.fslkernel.walls.Wall;

/**
 * Puts the new current wall's title and menu in the action bar, on the UI thread.
 */
class WallChangeRunnable implements Runnable {
	private final FSLRenderer renderer;

	WallChangeRunnable(FSLRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		Wall wall = renderer.getCurrentWall();
		ActionBar actionBar = FSL.getInstance().getSupportActionBar();
		actionBar.setTitle(wall.getTitle());
		wall.setupActionBar(actionBar);
	}
}
