package com.welvono.fslkernel.engine.texture;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.welvono.fslkernel.engine.TextureManager;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a bitmap. TextureManager loads it when it is first bound and may free it
 * later; textureId is -1 while it is not loaded. Subclasses supply the bitmap through loadBitmap;
 * a plain Texture keeps the bitmap it was given, so it can be loaded again.
 */
public class Texture {
	public int textureId = -1;
	public long memorySize;
	public long lastUsedTime;
	/** A positive value loads the texture at once, past TextureManager's throttles. */
	public int urgent;
	public boolean fast;
	public String name;
	/** The area of the bitmap in use, and the full size of the texture. */
	public int width;
	public int height;
	public int textureWidth;
	public int textureHeight;

	private Bitmap bitmap;
	private final CopyOnWriteArrayList<TextureListener> listeners = new CopyOnWriteArrayList<TextureListener>();

	public Texture() {
		name = getClass().getSimpleName();
	}

	public Texture(Bitmap bitmap) {
		this();
		this.bitmap = bitmap;
	}

	public Bitmap loadBitmap() {
		return bitmap;
	}

	/**
	 * Uploads the bitmap and returns the bytes it takes, or 0 when there is no bitmap (the texture
	 * then stays unloaded).
	 */
	public long load(GL10 gl) {
		Bitmap b = loadBitmap();
		if (b == null) {
			return 0;
		}
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);
		textureWidth = b.getWidth();
		textureHeight = b.getHeight();
		if (width == 0 || height == 0) {
			width = textureWidth;
			height = textureHeight;
		}
		memorySize = (long) b.getRowBytes() * b.getHeight();
		for (TextureListener listener : listeners) {
			listener.onTextureLoaded(this);
		}
		return memorySize;
	}

	public final void bind(GL10 gl) {
		TextureManager.bindTexture(gl, this);
	}

	public final void invalidate() {
		textureId = -1;
	}

	public final void addListener(TextureListener listener) {
		listeners.add(listener);
	}
}
