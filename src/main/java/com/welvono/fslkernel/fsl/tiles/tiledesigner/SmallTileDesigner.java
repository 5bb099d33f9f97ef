/*
 * Renders a compact tile variant: a 40% sized icon centred 10 px above the middle, with a 12 px
 * label in white over a black 1 px drop shadow. The label lines come from splitLabel, and only its
 * first two entries are drawn. Each shadow is painted before its white text so the white lands on
 * top.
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

public class SmallTileDesigner extends TileDesigner {

	@Override
	public final String getLabel() {
		return "Small";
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
			// On a 100x100 tile with scale 1 the icon is 40x40, so dst_r spans (30,20) to (70,60).
			// That leaves the area below y = 60 for the label.
			int icon_w = (int)(Tile.height * 0.4f / DesignService.scale);
			int icon_h = (int)(Tile.width * 0.4f);
			Rect dst_r = new Rect(
					Tile.width / 2 - icon_w / 2,
					Tile.height / 2 - icon_h / 2 - 10,
					Tile.width / 2 + icon_w / 2,
					Tile.height / 2 + (icon_h / 2) - 10);
			canvas.drawBitmap(appIcon_resized, src_r, dst_r, paint);
		}

		// Label
		
		paint.setColor(Color.BLACK);
		// The text is smaller than in the other designers to match the reduced icon. The
		// 1/DesignService.scale horizontal scale counters the same factor applied to the icon
		// width.
		paint.setTextSize(12);
		paint.setTextAlign(Align.CENTER);
		paint.setTextScaleX(1 / DesignService.scale);

		String[] names = splitLabel(name);
			
		String name1 = names[0];
		String name2 = null;
		
		if (names.length > 1)
			name2 = names[1];

	
		// The baselines are fractions of the tile height. A single line sits at 74% of the height,
		// just under the icon. Two lines sit at 70% and 78%, only 8 px apart on a 100 px tile, so
		// they nearly touch at this text size.
		if (name2 == null) {
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .740f + 1, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .740f, paint);
		} else {
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .700f + 1, paint);
			canvas.drawText(name2 , Tile.width / 2 + 1, Tile.height * .780f + 1, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .700f, paint);
			canvas.drawText(name2 , Tile.width / 2, Tile.height * .780f, paint);
		}
		return bmOverlay;
	}
}
