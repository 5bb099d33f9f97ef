/*
 * Pairs a long id with a name that toString returns for display.
 */
package com.welvono.fslkernel.tool;

public class StringId {
	private long id;
	private String name;
	
	public final long getId() {
		return id;
	}
	
	@Override
	public String toString() {
		return name;
	}

}
