/*
 * Renders a tile with a 70% icon and the label placed over the lower part of the icon, on a
 * translucent dark band. The band is sized from the icon rectangle and drawn before the text, so
 * the shadowed white label lands on top of it. The label lines come from splitLabel, and one or
 * two lines are shown.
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

public class TextInsideTileDesigner extends TileDesigner {

	@Override
	public final String getLabel() {
		return "Text inside";
	}

	@Override
	public final Bitmap render(String name, Bitmap appIcon_resized) {
		Bitmap bmOverlay = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		
		// Icon
		
		
		int icon_w = (int)(Tile.height * 0.7f / DesignService.scale);
		int icon_h = (int)(Tile.width * 0.7f);
		if (appIcon_resized != null) {
			int w = appIcon_resized.getWidth(); 
			int h = appIcon_resized.getHeight();
			Rect src_r = new Rect(0, 0, w, h);
			
			// On a 100x100 tile with scale 1 the icon is 70x70 and spans (15,5) to (85,75).
			Rect dst_r = new Rect(
					Tile.width / 2 - icon_w / 2,
					Tile.height / 2 - icon_h / 2 - 10,
					Tile.width / 2 + icon_w / 2,
					Tile.height / 2 + (icon_h / 2) - 10);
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
	
		// The band's bottom matches the icon's bottom edge and it is inset 5 px on each side. It
		// rises 28 px for one line and 40 px for two. In the example, one line gives a band from
		// (20,47) to (80,75), and two lines give a band from (20,35) to (80,75).
		if (name2 == null) {
			int left = Tile.width / 2 - icon_w / 2 + 5;
			int top = Tile.height / 2 + (icon_h / 2) - 10 - 28;
			int right = Tile.width / 2 + icon_w / 2 - 5;
			int bottom = Tile.height / 2 + (icon_h / 2) - 10;
			android.graphics.Rect rect = new android.graphics.Rect(left, top, right, bottom);
			// An alpha of 0x90 darkens the icon under the band while keeping it partly visible.
			paint.setColor(0x90000000);
			canvas.drawRect(rect, paint);
		} else {
			int left = Tile.width / 2 - icon_w / 2 + 5;
			int top = Tile.height / 2 + (icon_h / 2) - 10 - 40;
			int right = Tile.width / 2 + icon_w / 2 - 5;
			int bottom = Tile.height / 2 + (icon_h / 2) - 10;
			android.graphics.Rect rect = new android.graphics.Rect(left, top, right, bottom);
			paint.setColor(0x90000000);
			canvas.drawRect(rect, paint);
		}

	
		// A single baseline at 70% of the height falls inside the band, at 70 in the example. Two
		// lines use 57% and 70%, that is 57 and 70 in the example, both within the taller band.
		if (name2 == null) {
			// Draw text shadow
			paint.setColor(Color.BLACK);
			canvas.drawText(name1, Tile.width / 2 + 1, Tile.height * .700f + 1, paint);
			// Draw text
			paint.setColor(Color.WHITE);
			canvas.drawText(name1, Tile.width / 2, Tile.height * .700f, paint);
		} else {
			// Draw text shadow
			paint.setColor(Color.BLACK);
			canvas.drawText(name1 , Tile.width / 2 + 1, Tile.height * .570f + 1, paint);
			canvas.drawText(name2 , Tile.width / 2 + 1, Tile.height * .700f + 1, paint);
			// Draw text
			paint.setColor(Color.WHITE);
			canvas.drawText(name1 , Tile.width / 2, Tile.height * .570f, paint);
			canvas.drawText(name2 , Tile.width / 2, Tile.height * .700f, paint);
		}
		return bmOverlay;
	}
}
