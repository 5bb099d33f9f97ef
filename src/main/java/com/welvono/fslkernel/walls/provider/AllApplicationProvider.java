/*
 * Adds installed applications to a wall, one per provideTile call, once the background loader has
 * the list. Tiles are laid right to left from column wallTilesY-1 and wrap to a new row.
 * provideTile returns true only after every listed app has been handled; false means more remain
 * or the list is not ready. reset restarts from the first app.
 */
package com.welvono.fslkernel.walls.provider;

import android.content.pm.ResolveInfo;

import com.welvono.fslkernel.infos.AppInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.BackgroundLoaderService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.ApplicationTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;

import java.util.Iterator;
import java.util.List;

/**
 * Provide all the application of the system
 *
 */
public class AllApplicationProvider implements WallProvider {
	
	private List apps;
	private int appCount;
	private int appIndex;
	private int column;
	private int row;
	
	@Override
	public final void reset() {
		appIndex = 0;
		column = SettingsService.wallTilesY-1;
		row = 0;
	}
	
	@Override
	public final boolean provideTile(Wall wall) {
		
		if (BackgroundLoaderService.getInstance(FSL.getContext()).isLoaded() == false) return false;
		
		apps = BackgroundLoaderService.getInstance(FSL.getContext()).getApps();
		if (apps == null) {
			// With no list yet, loading is started and the call returns false.
			BackgroundLoaderService.getInstance(FSL.getContext()).startLoading(FSL.getContext());
		} else {
			this.appCount = apps.size();
			if (appIndex < appCount) {
				ResolveInfo info = (ResolveInfo)apps.get(appIndex);
				appIndex++;
				AppInfo ai = new AppInfo(info.activityInfo);
				ApplicationTile appTile = new ApplicationTile(ai, row, column, 1, 1);
				// Any exception from init, the duplicate scan or addTile is swallowed, and the
				// call returns false, skipping that app.
				try {
					appTile.init();
					
					// The cell advances before the duplicate check, so a skipped app still uses a
					// cell.
					column--;
					if (column < 0) {
						column = wall.getOffset() -1;
						row++;
					}

					/* Test if the app is already on the wall */
					boolean canProvide = true;
					List los = wall.getTiles();
					Iterator alli = los.iterator();
					while (alli.hasNext()) {
						Tile atile = (Tile)alli.next();
						// Every wall tile is cast to ApplicationTile for the key comparison.
						AppInfo ai2 = ((ApplicationTile)atile).getAppInfo();
						if (ai2.getKey().equals(ai.getKey())) {
							canProvide = false;
						}
					}

					if (canProvide) {
						wall.addTile(appTile);
					} else {
						return false;
					}
					
				} catch (Exception e) {
					
				}
				
				return false;
			}
			return true;
		}
		
		return false;
	}

}
