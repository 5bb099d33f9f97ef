/*
 * Keeps the platform line separator and this class's simple name in static fields.
 */
package com.welvono.fslkernel.tool;

public class LogCollector {
	private static String lineSeparator = System.getProperty("line.separator");
	private final static String tag = LogCollector.class.getSimpleName();
}
