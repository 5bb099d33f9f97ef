/*
 * Renders a tile with the label at the top and the app icon below it. The icon is 60% of the tile
 * and shifted 10 px down from the centre to make room for the text. The label lines come from
 * splitLabel and are drawn in white over a black shadow offset by 1 px, with the shadow painted
 * first.
 */
package com.welvono.fslkernel.fsl.tiles.tiledesigner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

public class TextTopTileDesigner extends TileDesigner {

	@Override
	public final String getLabel() {
		return "Text on top";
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
			// On a 100x100 tile with scale 1 the icon is 60x60, and the +10 offsets place it from
			// (20,30) to (80,90). That frees the top 30 px for the label.
			int icon_w = (int)(Tile.height * 0.6f / DesignService.scale);
			int icon_h = (int)(Tile.width * 0.6f);
			Rect dst_r = new Rect(
					Tile.width / 2 - icon_w / 2,
					Tile.height / 2 - icon_h / 2 + 10,
					Tile.width / 2 + icon_w / 2,
					Tile.height / 2 + (icon_h / 2) + 10);
			canvas.drawBitmap(appIcon_resized, src_r, dst_r, paint);
		}
		
		// Label

		paint.setColor(Color.BLACK);
		paint.setTextSize(16);
		paint.setTextAlign(Align.CENTER);
		paint.setTextScaleX(1 / DesignService.scale);
		
		String[] names = splitLabel(name);
			
		String name1 = names[0];
		String name2 = null;
		if (names.length > 1)
			name2 = names[1];


		// The baselines are fractions of the tile height. A single line sits at 20 on a 100 px
		// tile. Two lines sit at 15 and 28, and since text is drawn above its baseline, the first
		// line starts close to the top edge.
		if (name2 == null) {
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .200f + 1, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .200f, paint);
		} else {
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .150f + 1, paint);
			canvas.drawText(name2 , Tile.width / 2 + 1, Tile.height * .280f + 1, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .150f, paint);
			canvas.drawText(name2 , Tile.width / 2, Tile.height * .280f, paint);
		}
		return bmOverlay;
	}
}
