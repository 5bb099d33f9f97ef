package com.welvono.fslkernel.infos;

/**
 * A contact of the device's contacts store: its name and id.
 */
public class ContactInfo {
	private final String name;
	private final long id;

	public ContactInfo(String name, long id) {
		this.name = name;
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final long getId() {
		return id;
	}
}
