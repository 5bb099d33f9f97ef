/*
 * Resolves a launcher activity's component, label and icon once, through the package manager. From
 * the component it derives a string key and the intent that starts the app.
 */
package com.welvono.fslkernel.infos;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.welvono.fslkernel.main.FSL;

/**
 * A launcher activity: its component, label and icon.
 */
public class AppInfo {
	public final ComponentName component;
	public final String label;
	public final Drawable icon;

	public AppInfo(ActivityInfo info) {
		PackageManager pm = FSL.getContext().getPackageManager();
		component = new ComponentName(info.packageName, info.name);
		label = info.loadLabel(pm).toString();
		icon = info.loadIcon(pm);
	}

	/**
	 * ApplicationTile saves this flattened name, and Tile.restore turns it back into a component
	 * with unflattenFromString.
	 */
	public final String getKey() {
		return component.flattenToString();
	}

	public final Intent getLaunchIntent() {
		// The MAIN action and LAUNCHER category match a home-screen start, and the flags open the
		// app in its own task.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}
}
