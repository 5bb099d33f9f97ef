package com.welvono.fslkernel.fsl.actionbar;

/**
 * Closes the action mode that is showing, on the UI thread.
 */
class ActionModeFinisher implements Runnable {
	private final ActionBarService service;

	ActionModeFinisher(ActionBarService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.actionMode != null) {
			service.actionMode.finish();
			service.actionMode = null;
		}
	}
}
