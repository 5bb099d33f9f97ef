/*
 * Contract for filling a wall: reset prepares state, then provideTile is called with the target
 * wall.
 */
package com.welvono.fslkernel.walls.provider;

import com.welvono.fslkernel.walls.Wall;

public interface WallProvider {
	public abstract void reset();
	public abstract boolean provideTile(Wall wall);
}
