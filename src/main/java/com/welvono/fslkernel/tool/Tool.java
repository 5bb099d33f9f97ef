/*
 * Tests the application package name for substrings, caching the kernel result in a static field
 * so later calls skip the lookup.
 */
package com.welvono.fslkernel.tool;

import android.content.Context;

public class Tool {
	private static Boolean isKernelCache = null; 
	public static boolean isKernel(Context c)
	{
		if (isKernelCache == null) {
			// Lower-casing first makes the match case-insensitive, so a package containing
			// "Kernel" also counts.
			isKernelCache = c.getApplicationContext().getPackageName().toLowerCase().contains("kernel");
		}
		return isKernelCache;
	}

	public static boolean isKernelOrFree(Context c) {
		if (isKernel(c)) {
			return true;
		} else {
			return c.getApplicationContext().getPackageName().toLowerCase().contains("free");
		}
	}
}
