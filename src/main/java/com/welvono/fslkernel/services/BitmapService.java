package com.welvono.fslkernel.services;

public class BitmapService {
	/**
	 * The constructor is private, so no instance can be created from outside.
	 */
	private BitmapService() {
	}
}
