/*
 * Renders a tile showing only the app icon, scaled to 70% of the tile and centred 10 px above the
 * middle. The name argument is ignored, so when the icon is null the result is an empty
 * transparent bitmap of tile size.
 */
package com.welvono.fslkernel.fsl.tiles.tiledesigner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

public class NoTextTileDesigner extends TileDesigner {

	@Override
	public final String getLabel() {
		return "No text";
	}

	@Override
	public final Bitmap render(String name, Bitmap appIcon_resized) {
		Bitmap bmOverlay = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
	
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		
		// Icon
		
		if (appIcon_resized != null)
		{
			int w = appIcon_resized.getWidth(); 
			int h = appIcon_resized.getHeight();
			Rect src_r = new Rect(0, 0, w, h);
			// The width is derived from Tile.height divided by DesignService.scale, and the height
			// from Tile.width. On a 100x100 tile with scale 1 this gives a 70x70 icon from (15,5)
			// to (85,75).
			int icon_w = (int)(Tile.height * 0.7f / DesignService.scale);
			int icon_h = (int)(Tile.width * 0.7f);
			Rect dst_r = new Rect(
					Tile.width / 2 - icon_w / 2,
					Tile.height / 2 - icon_h / 2 - 10,
					Tile.width / 2 + icon_w / 2,
					Tile.height / 2 + (icon_h / 2) - 10);
			canvas.drawBitmap(appIcon_resized, src_r, dst_r, paint);
		}
		return bmOverlay;
	}
}
