/*
 * Holds the sorted list of launcher activities behind a shared lock. getInstance creates the
 * singleton once, starts a thread running LoaderThreadTask with it and registers an
 * ApplicationListTask through startLoading. loadApplications fills apps while it holds the lock,
 * with the loading flag set for that time. getApps takes the same lock, so a caller blocks until a
 * running load finishes.
 */
package com.welvono.fslkernel.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackgroundLoaderService {

	CopyOnWriteArrayList listeners;
	List apps;
	/**
	 * Volatile so isLoaded can read it without the lock; it starts false, so isLoaded reports true
	 * before any load has begun, while apps is still null.
	 */
	volatile boolean loading;
	String lock = "semAllApplication";

	private static BackgroundLoaderService instance;

	// Queries the launcher activities and sorts them by display name
	static void loadApplications(final BackgroundLoaderService service, final Context context) {
		synchronized (service.lock) {
			service.loading = true;
			final PackageManager packageManager = context.getPackageManager();
			final Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			service.apps = packageManager.queryIntentActivities(intent, 0);
			Collections.sort(service.apps, new ResolveInfo.DisplayNameComparator(packageManager));
			service.loading = false;
		}
	}

	public static BackgroundLoaderService getInstance(final Context context) {
		if (instance == null) {
			instance = new BackgroundLoaderService();
			instance.listeners = new CopyOnWriteArrayList();
			final Runnable backgroundLoaderTask = new LoaderThreadTask(instance);
			final Thread thread = new Thread(backgroundLoaderTask);
			thread.start();
			instance.startLoading(context);
		}
		return instance;
	}

	public final void startLoading(final Context context) {
		addListener(new ApplicationListTask(this, context));
	}

	public final List getApps() {
		synchronized (lock) {
			return apps;
		}
	}

	public final void addListener(final Runnable listener) {
		listeners.add(listener);
	}

	public final boolean isLoaded() {
		return !loading;
	}
}
