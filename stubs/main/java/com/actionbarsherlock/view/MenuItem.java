package com.actionbarsherlock.view;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ActionBarSherlock's MenuItem. One platform item has one MenuItem, so an item that
 * comes back in a click is the one that was added.
 */
public class MenuItem {
	public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

	private static final Map<android.view.MenuItem, MenuItem> ITEMS = new WeakHashMap<android.view.MenuItem, MenuItem>();
	private final android.view.MenuItem item;

	private MenuItem(android.view.MenuItem item) {
		this.item = item;
	}

	public static synchronized MenuItem wrap(android.view.MenuItem item) {
		MenuItem wrapper = ITEMS.get(item);
		if (wrapper == null) {
			wrapper = new MenuItem(item);
			ITEMS.put(item, wrapper);
		}
		return wrapper;
	}

	/** Sets the icon. */
	public MenuItem a(int iconId) {
		item.setIcon(iconId);
		return this;
	}

	/** Sets how the item shows in the action bar. */
	public void b(int showAsAction) {
		item.setShowAsAction(showAsAction);
	}

	/** The item's id. */
	public int d() {
		return item.getItemId();
	}
}
