package com.welvono.fslkernel.engine.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvono.fslkernel.main.FSL;

/**
 * A texture drawn from one of the launcher's drawables, as it is.
 */
public class RessourceTexture extends Texture {
	protected final int resourceId;

	public RessourceTexture(int resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public Bitmap loadBitmap() {
		return BitmapFactory.decodeResource(FSL.getContext().getResources(), resourceId);
	}
}
