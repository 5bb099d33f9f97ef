/*
 * Turns a widget's captured bitmap into a texture bitmap whose sides are powers of two, resized
 * from the capture.
 */
package com.welvono.fslkernel.engine.texture;

import android.graphics.Bitmap;

import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.tool.MathTool;
import com.welvono.fslsdk.tool.LOG;

public class ViewTexture extends Texture {
	private WidgetTile widget;

	private int width;
	private int height;
	
	public ViewTexture(int width, int height, WidgetTile wb) {
		this.width = width;
		this.height = height;
		widget = wb;
	}

	@Override
	public final Bitmap loadBitmap() {
		// Width is divided by DesignService.scale before rounding up, while height is rounded as
		// given.
		int testWidth = MathTool.nextPowerOfTwo((int) (width / DesignService.scale));
		int testHeight = MathTool.nextPowerOfTwo(height);
		Bitmap rawBmp = widget.captureBitmap();
		// A recycled capture cannot be drawn, so the widget is asked to reload and this load
		// returns null.
		if (rawBmp.isRecycled()) {
			LOG.debug("je suis reclycl\ufffd");
			widget.reload();
			return null;
		}
		
		Bitmap resultingBitmap = Bitmap.createScaledBitmap(rawBmp, testWidth, testHeight, true);
		rawBmp.recycle();
		return resultingBitmap;
	}

	 
}
