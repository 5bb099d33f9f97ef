/*
 * Holds a menu entry's title, icon and numeric id; the constructor leaves subtitle null, and only
 * title, icon and id have getters.
 */
package com.welvono.fslkernel.ui;

import android.graphics.drawable.Drawable;

public class MyMenuItem {
	private String title;
	private String subtitle;
	private int id;
	private Drawable icon;
	
	public final int getId() {
		return id;
	}

	public MyMenuItem(String title, Drawable icon, int id) {
		super();
		this.title = title;
		this.icon = icon;
		this.subtitle = null;
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final Drawable getIcon() {
		return icon;
	}
}
