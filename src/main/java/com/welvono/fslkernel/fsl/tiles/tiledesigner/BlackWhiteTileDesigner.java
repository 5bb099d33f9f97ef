/*
 * Renders a launcher tile bitmap with the app icon turned fully grey and the label drawn in white
 * with a black drop shadow beneath it. The render step allocates a fresh Tile.width by Tile.height
 * ARGB bitmap, draws the icon centred and lifted 10 px, then draws one or two label lines from
 * splitLabel near the bottom. For each label line, the black copy is drawn 1 px right and down
 * first so the white copy painted afterwards sits on top of it.
 */
package com.welvono.fslkernel.fsl.tiles.tiledesigner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

public class BlackWhiteTileDesigner extends TileDesigner {

	@Override
	public final String getLabel() {
		return "Black and white";
	}

	@Override
	public final Bitmap render(String name, Bitmap appIcon_resized) {
		Bitmap bmOverlay = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
	
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		
		// Icon
		
		if (appIcon_resized != null) {
			int w = appIcon_resized.getWidth(); 
			int h = appIcon_resized.getHeight();
			Rect src_r = new Rect(0, 0, w, h);
			// The icon's width comes from Tile.height divided by DesignService.scale, and its
			// height from Tile.width. With a 100x100 tile and scale 1 the icon is 60x60, so dst_r
			// spans (20,10) to (80,70).
			int icon_w = (int)(Tile.height * 0.6f / DesignService.scale);
			int icon_h = (int)(Tile.width * 0.6f);
			Rect dst_r = new Rect(
					Tile.width / 2 - icon_w / 2,
					Tile.height / 2 - icon_h / 2 - 10,
					Tile.width / 2 + icon_w / 2,
					Tile.height / 2 + (icon_h / 2) - 10);
			// A saturation of 0 makes the ColorMatrix strip all colour, so the icon is drawn in
			// greyscale. The filter stays on the paint for the label too, which leaves pure black
			// and white text unchanged.
			float greyAmount = 0; // 0..1
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(greyAmount);
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			canvas.drawBitmap(appIcon_resized, src_r, dst_r, paint);
		}

		// Label
		
		paint.setColor(Color.BLACK);
		// Text is centred on x and squeezed horizontally by 1/DesignService.scale, the same factor
		// that narrows the icon width.
		paint.setTextSize(16);
		paint.setTextAlign(Align.CENTER);
		paint.setTextScaleX(1 / DesignService.scale);
				
		String[] names = splitLabel(name);
			
		String name1 = names[0];
		String name2 = null;
		if (names.length > 1)
			name2 = names[1];

	
		// The y values are text baselines as fractions of the tile height. On a 100 px tile a
		// single line sits at 86.5, and two lines sit at 80 and 93.
		if (name2 == null) {
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .865f + 1, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .865f, paint);
		} else {
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .800f + 1, paint);
			canvas.drawText(name2 , Tile.width / 2 + 1, Tile.height * .930f + 1, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .800f, paint);
			canvas.drawText(name2 , Tile.width / 2, Tile.height * .930f, paint);
		}
		return bmOverlay;
	}
}
