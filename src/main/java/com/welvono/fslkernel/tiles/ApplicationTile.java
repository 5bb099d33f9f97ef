package com.welvono.fslkernel.tiles;

import android.graphics.Bitmap;

import com.welvono.fslkernel.infos.AppInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.BitmapService;
import com.welvono.fslkernel.services.CacheService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A launcher activity; a click starts it.
 */
public class ApplicationTile extends Tile {
	private final AppInfo appInfo;

	public ApplicationTile(AppInfo appInfo, int row, int column, int spanX, int spanY) {
		super(column, row, spanX, spanY);
		this.appInfo = appInfo;
		this.label = appInfo.label;
	}

	/** The app's icon comes from the cache when it holds it, else it is drawn and kept there. */
	@Override
	public final void init() {
		Bitmap appIcon = CacheService.loadIcon(appInfo.component);
		if (appIcon == null) {
			appIcon = BitmapService.fromDrawable(appInfo.icon);
			CacheService.saveIcon(appInfo.component, appIcon);
		}
		render(appIcon);
	}

	@Override
	public final void onClick() {
		FSL.getInstance().launch(appInfo.getLaunchIntent());
	}

	public final AppInfo getAppInfo() {
		return appInfo;
	}

	@Override
	public final JSONObject save() throws JSONException {
		return super.save().put("component", appInfo.getKey());
	}
}
