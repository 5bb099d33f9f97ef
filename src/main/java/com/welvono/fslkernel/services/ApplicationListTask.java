package com.welvono.fslkernel.services;

import android.content.Context;

/**
 * Loads the list of launcher activities on the loader thread.
 */
class ApplicationListTask implements Runnable {
	private final BackgroundLoaderService service;
	private final Context context;

	ApplicationListTask(BackgroundLoaderService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void run() {
		BackgroundLoaderService.loadApplications(service, context);
	}
}
