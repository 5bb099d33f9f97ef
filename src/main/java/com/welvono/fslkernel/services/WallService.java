/*
 * Holds no state or behaviour, and the private constructor keeps other classes from creating
 * instances.
 */
package com.welvono.fslkernel.services;

public class WallService {

	private WallService() {
	}
	

}
