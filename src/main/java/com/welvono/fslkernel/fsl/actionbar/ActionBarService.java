/*
 * A lazily created single instance starts and finishes action bar modes by posting runnables to
 * FSL's UI thread. It also closes tile action modes once they have been shown for a while.
 */
package com.welvono.fslkernel.fsl.actionbar;

import android.os.SystemClock;

import com.actionbarsherlock.view.ActionMode;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;

public class ActionBarService {
	private static ActionBarService instance = null;
	/**
	 * Start time of the current tile action mode, in elapsedRealtime milliseconds; -1 means no
	 * expiry, which is what startActionMode sets.
	 */
	private long lastShownTime = -1;
	
	ActionMode actionMode;
	
	private ActionBarService() {
		
	}	
	
	public static ActionBarService getInstance() {
		if (instance == null)
			instance = new ActionBarService();
		
		return instance;
	}
	
	public final void startTileActionMode(Tile tile) {
		lastShownTime = SystemClock.elapsedRealtime();
		FSL.getInstance().runOnUiThread(new TileActionModeStarter(this, tile));
	}
	
	public final void startActionMode(ActionMode.Callback callback) {
		lastShownTime = -1;
		FSL.getInstance().runOnUiThread(new ActionModeStarter(this, callback));
	}
	
	
	public final void finishActionMode() {
		FSL.getInstance().runOnUiThread(new ActionModeFinisher(this));
		
	}

	// Closes a tile action mode shown for more than 5 seconds
	public final void clearIfExpired() {
		if (lastShownTime > 0) {
			if (SystemClock.elapsedRealtime() - lastShownTime > 5000) {
				lastShownTime =-1;
				finishActionMode();
			}
		}
		
	}
}
