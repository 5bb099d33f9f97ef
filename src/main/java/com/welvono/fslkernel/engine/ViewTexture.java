/*
 * Supplies texture bitmaps by capturing a widget tile's current image and rescaling it, building a
 * new scaled copy on every getBitmap call from the size given at construction.
 */
package com.welvono.fslkernel.engine;

import android.graphics.Bitmap;

import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.tool.LOG;
import com.welvono.fslkernel.tool.MathTool;

public class ViewTexture extends Texture
{
	private int width;
	private int height;
	private WidgetTile widgetTile;

	public ViewTexture(Tile tile, int w, int h, WidgetTile wt)
	{
		super(tile);
		width = w;
		height = h;
		widgetTile = wt;
	}

	@Override
	public final Bitmap getBitmap()
	{
		
		int desiredWidth = (int) (width/DesignService.tileWidth);
		int desiredHeight = (int) (height);
		
		desiredWidth = MathTool.toTextureSize(desiredWidth);
		desiredHeight = MathTool.toTextureSize(desiredHeight);
		
		Bitmap bmp = widgetTile.captureBitmap();
		
		// A capture that is already recycled cannot be scaled, so the widget tile is told and null
		// is returned; callers must handle a missing bitmap.
		if(bmp.isRecycled()){
			LOG.info("je suis reclycl\ufffd");
			widgetTile.onBitmapRecycled();
			return null;

		}
	
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(
				bmp,
						desiredWidth,desiredHeight,true);
		
		// The full-size capture is released once the scaled copy exists.
		bmp.recycle();
		return scaledBitmap;	
	}
}
