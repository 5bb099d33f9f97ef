package com.actionbarsherlock.app;

import android.view.View;

import com.welvono.fslkernel.R;

/**
 * Stand-in for ActionBarSherlock's ActionBar, in the short member names of the build the launcher
 * was written against. It holds only the members the launcher calls, each handed on to the
 * platform ActionBar.
 */
public class ActionBar {
	private final android.app.ActionBar bar;

	public ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	/** Shows the launcher's search field as the custom view. */
	public void a() {
		bar.setCustomView(R.layout.search);
	}

	public void a(View view) {
		bar.setCustomView(view);
	}

	public void a(boolean homeAsUp) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	public void b(boolean showTitle) {
		bar.setDisplayShowTitleEnabled(showTitle);
	}

	public void c(boolean showCustom) {
		bar.setDisplayShowCustomEnabled(showCustom);
	}

	public void b() {
		bar.show();
	}

	public void c() {
		bar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
	}

	public void d() {
		bar.removeAllTabs();
	}

	public View e() {
		return bar.getCustomView();
	}
}
