/*
 * Implements the provider contract without state: provideTile never adds a tile and always returns
 * false.
 */
package com.welvono.fslkernel.walls.provider;

import com.welvono.fslkernel.walls.Wall;

/**
 * Provider that supplies no tiles.
 *
 */
public class ContactsProvider implements WallProvider {
	
	@Override
	public final void reset() {
	}
	
	@Override
	public final boolean provideTile(Wall wall) {
		return false;
	}

}
