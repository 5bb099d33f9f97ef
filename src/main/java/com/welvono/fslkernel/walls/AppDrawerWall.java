/*
 * A wall on an infinite grid that acts either as the app drawer or as an ordinary informative
 * wall, chosen at construction. As the drawer it cannot be swiped and it detaches the current
 * wall's provider when shown. It keeps its tiles on zoom-out, because reset only clears the
 * renderer cache. A search action in the action bar toggles a text field whose changes feed
 * applyFilter, which hands each filter to the surface view's event queue.
 */
package com.welvono.fslkernel.walls;

import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.fsl.grid.InfiniteGrid;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.walls.provider.WallProvider;
import com.welvono.fslsdk.tool.LOG;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppDrawerWall extends InformativeWall {
	
	private boolean appDrawer;
	/** Every tile while a search filter shows only some of them. */
	CopyOnWriteArrayList allTiles;
	
	public AppDrawerWall(boolean appDrawer) {
		super();
		this.appDrawer = appDrawer;
		grid = new InfiniteGrid(this);
	}
	
	@Override
	protected final void reset() {
		FSL.getRenderer().clearCache();
	}
	
	@Override
	public final boolean isSwipeable() {
		return !appDrawer;
	}
	
	@Override
	public final void onShown() {
		if (appDrawer) {
			// Acts on the renderer's current wall. If that wall had a provider, setProvider swaps
			// in an empty tile list and update then fetches nothing.
			FSL.getRenderer().getCurrentWall().setProvider((WallProvider) null);
		} else {
			super.onShown();
		}
	}
	
	@Override
	public final void setupActionBar(ActionBar ab) {
		super.setupActionBar(ab);
	    ab.removeAllTabs();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    ab.setDisplayHomeAsUpEnabled(true);
	    ab.setDisplayShowTitleEnabled(true);
	    ab.show();
	}
	
	private static final int MENU_SEARCH	= 1;
	
	@Override
	public final boolean createOptionsMenu(Menu menu) {
	    MenuItem mi = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, FSL.getInstance().getString(R.string.search));
	    mi.setIcon(R.drawable.ic_menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.createOptionsMenu(menu);
	}
	
	@Override
	public final void onOptionsItemSelected(MenuItem item) {
		LOG.debug("itemId = %d", item.getItemId());
		switch (item.getItemId()) {
		case MENU_SEARCH:
			// Toggle on getCustomView(). When it is non-null, the view is cleared and the filter
			// reset to null. Otherwise the branch expects getCustomView() to hold R.id.searchText
			// after setCustomView.
			if (FSL.getInstance().getSupportActionBar().getCustomView()!=null) {
				FSL.getInstance().getSupportActionBar().setCustomView(null);
				FSL.getInstance().getSupportActionBar().setDisplayShowCustomEnabled(false);
				applyFilter(null);
			} else {
		    	FSL.getInstance().getSupportActionBar().setCustomView(R.layout.search);
		    	FSL.getInstance().getSupportActionBar().setDisplayShowCustomEnabled(true);
	
		    	// Add a text change listener to implement auto filter
		    	EditText searchField = (EditText)FSL.getInstance().getSupportActionBar().getCustomView().findViewById(R.id.searchText);
		    	searchField.requestFocus();
		    	
		    	AppDrawerSearchChangeListener listener = new AppDrawerSearchChangeListener(this);
		    	searchField.addTextChangedListener(listener);
			}	
			break;
		}
	}
	
	/**
	 * A null filter is passed when the search field closes, and the work is queued as a MyRunnable
	 * instead of being run here.
	 */
	protected final void applyFilter(String filter) {
		FSL.getSurfaceView().queueEvent(new MyRunnable(this,filter));
	}

}
