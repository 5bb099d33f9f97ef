/*
 * Renders a tile whose icon size depends on the measured height of the label text. It measures a
 * sample string, reserves 2.5 text heights at the bottom and fits a square icon into the space
 * left above. The label is centred vertically in the strip below the icon: first a translucent
 * black shadow offset by 1 px, then the same text in white.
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

public class ClassicTileDesigner extends TileDesigner {
	@Override
	public final String getLabel() {
		return "Classic Tile"; 
	}

	@Override
	public final Bitmap render(String name, Bitmap appIcon_resized) {		
		Bitmap bmOverlay = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		
		//
		// Label
		//
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(18);
		paint.setTextAlign(Align.CENTER);
		paint.setTextScaleX(1 / DesignService.scale);		
		
		Rect bounds = new Rect();
		
		String sample = "Xj";
		paint.getTextBounds(sample, 0, sample.length(), bounds);
		
		// The sample "Xj" has both a capital and a descender, so its bounds give the full vertical
		// extent of one text line.
		int textHeight = Math.abs(bounds.bottom - bounds.top);
		
		//
		// Icon
		//
		
		float idealIconWidth = ((float)Tile.height - textHeight * 2.5f) / DesignService.scale;
		float idealIconHeight = Tile.width;
		
		// Fit the icon in the space left above the label
		
		float iconWidth = Math.min(idealIconWidth, idealIconHeight);
		float iconHeight = iconWidth;
		
		// Position icon
		
		float scaledIconHeight = iconHeight * DesignService.scale;
		// tt is the height of the strip left below the icon. In the example it is 100 - 50 = 50,
		// so the label is centred on y = 100 - 25 = 75.
		int tt = (int)(Tile.height - scaledIconHeight);

		if (appIcon_resized != null)
		{
			int w = appIcon_resized.getWidth(); 
			int h = appIcon_resized.getHeight();
			Rect src_r = new Rect(0, 0, w, h);
			// The icon is pinned 1 px from the top. Its width is iconWidth, but its height is
			// iconWidth times DesignService.scale.
			Rect dst_r = new Rect(
					Tile.width / 2 - (int)iconWidth / 2,
					1,
					Tile.width / 2 + (int)iconWidth / 2,
					(int)scaledIconHeight + 1);
			
			canvas.drawBitmap(appIcon_resized, src_r, dst_r, paint);
		}
		
		//
		// Label
		//
		String[] names = splitLabel(name);
			
		// If splitLabel returns an empty array, only the icon is drawn.
		if (names.length > 0) {
			String name1 = names[0];
			String name2 = null;
			
			if (names.length > 1)
				name2 = names[1];
	
			// 0x50 alpha gives a faint, semi-transparent black shadow rather than the solid black
			// used by the other designers.
			paint.setColor(0x50000000);
			
			// Draw text shadow
			if ((name2 == null) || name2.equals("")) {
				paint.getTextBounds(name1, 0, name1.length(), bounds);
				canvas.drawText(name1, Tile.width / 2 + 1, Tile.height - tt / 2 + 1, paint);
			} else {
				paint.getTextBounds(name1, 0, name1.length(), bounds);
				canvas.drawText(name1 , Tile.width / 2 + 1, Tile.height - tt / 2 - textHeight / 2 + 1, paint);
				canvas.drawText(name2, Tile.width / 2 + 1, Tile.height - tt / 2 + textHeight / 2 + 1, paint);
			}  
			
			paint.setColor(Color.WHITE);
			
			// Draw text
			if ((name2 == null) || name2.equals("")) {				
				canvas.drawText(name1, Tile.width / 2, Tile.height - tt / 2, paint);
			} else {
				paint.getTextBounds(name2, 0, name2.length(), bounds);
				canvas.drawText(name1, Tile.width / 2, Tile.height - tt / 2 - textHeight / 2, paint);
				canvas.drawText(name2 , Tile.width / 2, Tile.height - tt / 2 + textHeight / 2, paint);
			}
		}
		return bmOverlay;
	}
}
