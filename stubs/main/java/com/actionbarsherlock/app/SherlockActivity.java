package com.actionbarsherlock.app;

import android.app.Activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Stand-in for ActionBarSherlock's SherlockActivity: the action bar, the options menu and action
 * modes in ActionBarSherlock's types, handed on to the platform's.
 */
public class SherlockActivity extends Activity {
	private ActionBar actionBar;

	public ActionBar getSupportActionBar() {
		if (actionBar == null && getActionBar() != null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public final boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(new Menu(menu));
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(MenuItem.wrap(item));
	}

	public ActionMode startActionMode(final ActionMode.Callback callback) {
		android.view.ActionMode mode = startActionMode(new android.view.ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
				return callback.a(new ActionMode(mode), new Menu(menu));
			}

			@Override
			public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
				return callback.b(new ActionMode(mode), new Menu(menu));
			}

			@Override
			public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
				return callback.a(new ActionMode(mode), MenuItem.wrap(item));
			}

			@Override
			public void onDestroyActionMode(android.view.ActionMode mode) {
				callback.a(new ActionMode(mode));
			}
		});
		return mode == null ? null : new ActionMode(mode);
	}
}
