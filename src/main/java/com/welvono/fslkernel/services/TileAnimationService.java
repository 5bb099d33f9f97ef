/*
 * Times one shared animation run for a set of tiles. addTile attaches an animation to a tile, init
 * sets a 0.5 duration, start restarts the clock, and update advances elapsed, remaining and
 * progress until elapsed passes the duration. At that point reset detaches every animation and
 * empties the list.
 */
package com.welvono.fslkernel.services;

import com.welvono.fslkernel.fsl.tiles.animation.TileAnimation;
import com.welvono.fslkernel.tiles.Tile;

import java.util.ArrayList;

public class TileAnimationService {
	public static float elapsed;
	private static float duration;
	public static float remaining;
	public static float progress;

	private static boolean running;

	private static ArrayList<Tile> tiles = new ArrayList<Tile>();

	public static void reset() {
		running = false;
		progress = 0;
		elapsed = 0;
		remaining = 0;
		for (final Tile tile : tiles) {
			tile.setAnimation((TileAnimation) null);
		}
		tiles.clear();
	}

	public static void addTile(final Tile tile, final TileAnimation animation) {
		tile.setAnimation(animation);
		tiles.add(tile);
	}

	public static void update(final float interval) {
		if (running) {
			elapsed += interval;
			remaining = duration - elapsed;
			progress = elapsed / duration;
			if (elapsed > duration) {
				reset();
			}
		}

	}

	public static void start() {
		elapsed = 0;
		running = true;
	}

	public static void init() {
		duration = 0.5f;
		remaining = duration - elapsed;
	}
}
