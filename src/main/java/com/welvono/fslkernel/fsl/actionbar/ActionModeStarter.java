/*
 * Runs on the UI thread to start an action mode from the callback on the launcher activity. It
 * keeps the returned mode in the service, where ActionModeFinisher later closes it.
 */
package com.welvono.fslkernel.fsl.actionbar;

import com.actionbarsherlock.view.ActionMode;
import com.welvono.fslkernel.main.FSL;

/**
 * Shows an action mode, on the UI thread.
 */
class ActionModeStarter implements Runnable {
	private final ActionBarService service;
	private final ActionMode.Callback callback;

	ActionModeStarter(ActionBarService service, ActionMode.Callback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void run() {
		service.actionMode = FSL.getInstance().startActionMode(callback);
	}
}
