package com.welvono.fslkernel.services;

/**
 * The loader thread: runs the service's queued listeners one by one, in the order they came.
 */
class LoaderThreadTask implements Runnable {
	private final BackgroundLoaderService service;

	LoaderThreadTask(BackgroundLoaderService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (true) {
			if (service.listeners.isEmpty()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			} else {
				Runnable listener = (Runnable) service.listeners.remove(0);
				listener.run();
			}
		}
	}
}
