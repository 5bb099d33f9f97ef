package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock's Menu: adds items to the platform menu.
 */
public class Menu {
	private final android.view.Menu menu;

	public Menu(android.view.Menu menu) {
		this.menu = menu;
	}

	public MenuItem a(int id, CharSequence title) {
		return MenuItem.wrap(menu.add(0, id, 0, title));
	}

	public MenuItem add(CharSequence title) {
		return MenuItem.wrap(menu.add(title));
	}
}
