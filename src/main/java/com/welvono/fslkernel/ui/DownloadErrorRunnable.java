package com.welvono.fslkernel.ui;

import android.widget.Toast;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;

/**
 * Tells the user, on the UI thread, that a tile image could not be downloaded.
 */
class DownloadErrorRunnable implements Runnable {
	DownloadErrorRunnable(DownloadFileAsync task) {
	}

	@Override
	public void run() {
		Toast.makeText(FSL.getInstance(), R.string.download_error, Toast.LENGTH_LONG).show();
	}
}
