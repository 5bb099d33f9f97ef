package com.welvono.fslsdk.tool;

import android.os.SystemClock;
import android.util.Log;

/**
 * The launcher's log: printf-style messages under one tag, the calling method for trace, and a
 * timer that logs the time since startTimer.
 */
public class LOG {
	private static final String TAG = "FSL";
	private static long timerStart;

	private static String format(String message, Object... args) {
		return args.length == 0 ? message : String.format(message, args);
	}

	public static void info(String message, Object... args) {
		Log.i(TAG, format(message, args));
	}

	public static void debug(String message, Object... args) {
		Log.d(TAG, format(message, args));
	}

	public static void error(Throwable e, String message) {
		Log.e(TAG, message, e);
	}

	public static void trace() {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		Log.v(TAG, caller.getClassName() + "." + caller.getMethodName());
	}

	public static void startTimer() {
		timerStart = SystemClock.elapsedRealtime();
	}

	public static void stopTimer() {
		Log.d(TAG, "timer: " + (SystemClock.elapsedRealtime() - timerStart) + " ms");
	}
}
