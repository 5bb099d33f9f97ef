package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock's ActionMode and its Callback, in the short member names the
 * launcher calls, handed on to the platform ActionMode.
 */
public class ActionMode {
	private final android.view.ActionMode mode;

	public ActionMode(android.view.ActionMode mode) {
		this.mode = mode;
	}

	/** Finishes the mode. */
	public void b() {
		mode.finish();
	}

	public interface Callback {
		/** The mode is created: fill its menu. */
		boolean a(ActionMode mode, Menu menu);

		/** The mode is shown again. */
		boolean b(ActionMode mode, Menu menu);

		/** An item was clicked. */
		boolean a(ActionMode mode, MenuItem item);

		/** The mode is finished. */
		void a(ActionMode mode);
	}
}
