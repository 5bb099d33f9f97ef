package com.welvono.fslkernel.engine.texture;

import android.graphics.Bitmap;

import com.welvono.fslkernel.tool.MathTool;

/**
 * A drawable texture scaled to power-of-two sides, so a drawable of any size maps onto the whole
 * quad.
 */
public class AdvancedRessourceTexture extends RessourceTexture {

	public AdvancedRessourceTexture(int resourceId) {
		super(resourceId);
	}

	@Override
	public final Bitmap loadBitmap() {
		Bitmap b = super.loadBitmap();
		if (b == null) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(b, MathTool.nextPowerOfTwo(b.getWidth()),
				MathTool.nextPowerOfTwo(b.getHeight()), true);
		if (scaled != b) {
			b.recycle();
		}
		return scaled;
	}
}
