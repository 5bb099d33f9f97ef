/*
 * Loads a texture from a file path. Fast textures are decoded at full size, others at one
 * sixteenth of each side. The result is copied into the top-left corner of a bitmap whose sides
 * are rounded up to powers of two.
 */
package com.welvono.fslkernel.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.tool.MathTool;
import com.welvono.fslsdk.tool.LOG;

public class BitmapFileTexture extends Texture {

	private String path;

	public BitmapFileTexture(String path) {
		this.path = path;
	}
	
	@Override
	public final Bitmap loadBitmap() {
		
		// Prepare now the texture
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// For example, a 1000x800 file decoded with sample size 16 comes out about 62x50 and is
		// padded to 64x64.
		if (fast)
			opt.inSampleSize = 1;
		else
			opt.inSampleSize = 16;
		LOG.startTimer();
		Bitmap bitmap = BitmapFactory.decodeFile(this.path, opt);
		LOG.stopTimer();
		// A file that cannot be decoded yields null instead of a bitmap.
		if (bitmap == null)
			return null;
		Bitmap finalBitmap = Bitmap.createBitmap(
				MathTool.nextPowerOfTwo(bitmap.getWidth()),
				MathTool.nextPowerOfTwo(bitmap.getHeight()),
				bitmap.getConfig());
		Canvas canvas = new Canvas(finalBitmap);
		Paint paint = new Paint();
		canvas.drawBitmap(bitmap, 0, 0,paint);
		// The decoded source is recycled after the copy, so only the padded bitmap survives.
		bitmap.recycle();
		return finalBitmap;
	}

}
