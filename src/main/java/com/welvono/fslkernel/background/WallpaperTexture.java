package com.welvono.fslkernel.background;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tool.MathTool;

/**
 * System wallpaper packed into a power-of-two texture of at most 512 per side, drawn at the
 * top-left. width and height record the used area.
 */
public class WallpaperTexture extends Texture {

	private float wallpaperAspect;
	private float textureAspect;
	@Override
	public final Bitmap loadBitmap() {
		try{
			WallpaperManager wm = WallpaperManager.getInstance(FSL.getContext());
			BitmapDrawable bd = (BitmapDrawable) wm.getDrawable();
			Bitmap b = bd.getBitmap();
			
			int max = 512;
			// For example, 1440x1280 rounds to 2048x2048, which is then capped to 512x512.
			int w = MathTool.nextPowerOfTwo(b.getWidth());
			int h = MathTool.nextPowerOfTwo(b.getHeight());
			w = Math.min(max, w);
			h = Math.min(max, h);
	
			this.wallpaperAspect = b.getWidth()/(float)(b.getHeight());
			this.textureAspect = w/(float)(h);
			
			this.textureWidth = w;
			this.textureHeight = h;
			Bitmap r;
			
			// An exact power-of-two size is used as is, with no copy.
			if ((w==b.getWidth())&&(h==b.getHeight())){
				this.width = b.getWidth();
				this.height = b.getHeight();

				r = b;
			} else {
				// A smaller wallpaper is copied unscaled into a blank texture, and its own size is
				// reported.
				if ((b.getWidth()<=w)&&(b.getHeight()<=h)){
					this.width = b.getWidth();
					this.height = b.getHeight();
					r = Bitmap.createBitmap(w, h, b.getConfig());
					
					Canvas c = new Canvas(r);
					Paint p = new Paint();
					p.setFilterBitmap(true);
					c.drawBitmap(b, 0, 0, p);
				} else {
	
					// Grow the width until the scaled wallpaper no longer fits in the texture
					int scaledWidth = 1;
					boolean found = false;
					while (!found){
						int heightAtWidth = (int) (scaledWidth/this.wallpaperAspect);
						if ((scaledWidth>=w)||(heightAtWidth>=h)){
							found = true;
						} else {
							scaledWidth++;
						}
					}
					// scaledWidth is the first width that reaches the texture width or whose height
					// reaches the texture height. For example, 1440x1280 into 512x512 gives
					// scaledWidth = 512 and scaledHeight = 455.
					int scaledHeight = (int) (scaledWidth/this.wallpaperAspect);
					this.width = scaledWidth;
					this.height = scaledHeight;
					r = Bitmap.createBitmap(w, h, b.getConfig());
					Bitmap b2 = Bitmap.createScaledBitmap(b, scaledWidth, scaledHeight, true);
					Canvas c = new Canvas(r);
					Paint p = new Paint();
					p.setFilterBitmap(true);
					
					c.drawBitmap(b2, 0, 0, p);
					b2.recycle();
				}
			}
			
			return r;
		} finally {
			
		}
	}

}
