/*
 * Renders drawables into new ARGB_8888 bitmaps of one tile's size, so transparency is kept.
 */
package com.welvono.fslkernel.services;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;

public class BitmapService {
	private BitmapService() {
	}

	/**
	 * Draws a drawable into a new bitmap of one tile's size.
	 */
	public static Bitmap fromDrawable(final Drawable drawable) {
		final Bitmap bitmap = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
		// The bounds cover the whole bitmap, so the drawable is stretched to the tile size
		// whatever its own size or aspect.
		drawable.setBounds(0, 0, Tile.width, Tile.height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap fromResource(final int drawableId) {
		return fromDrawable(FSL.getContext().getResources().getDrawable(drawableId, null));
	}
}
