/*
 * Sets up the action bar for a contacts wall: after the parent setup it drops all tabs, switches
 * to standard navigation, shows the title and up arrow, and makes the bar visible.
 */
package com.welvono.fslkernel.ui;

import com.actionbarsherlock.app.ActionBar;
import com.welvono.fslkernel.walls.InformativeWall;

public class ContactsWall extends InformativeWall {
	
	@Override
	public final void setupActionBar(ActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.removeAllTabs();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);		
		actionBar.show();
	}
}
