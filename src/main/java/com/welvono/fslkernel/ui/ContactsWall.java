package com.welvono.fslkernel.ui;

import com.actionbarsherlock.app.ActionBar;
import com.welvono.fslkernel.walls.InformativeWall;

public class ContactsWall extends InformativeWall {
	
	@Override
	public final void setupActionBar(ActionBar actionBar) {
		// The parent's action bar setup runs first, then the calls below adjust it.
		super.setupActionBar(actionBar);
		actionBar.d();
		actionBar.c();
		actionBar.a(true);
		actionBar.b(true);		
		actionBar.b();
	}
}
