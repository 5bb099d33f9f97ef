package com.welvono.fslkernel.engine;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.background.WallpaperTexture;
import com.welvono.fslkernel.engine.texture.Texture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import host.GLStandIn;
import host.ShadowWallpaperManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowSystemClock.advanceBy;

@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest {
	private final GL10 gl = GLStandIn.gl();

	private static Texture texture() {
		return new Texture(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
	}

	/** A new GL context: the manager holds no texture. */
	@Before
	public void emptyManager() {
		Frames.start();
		TextureManager.releaseAll(gl);
	}

	@Test
	public void boundTextureLoadsOnceAndFastOnesWaitHalfASecond() {
		Texture texture = texture();
		// -1 marks a texture not loaded; a successful bind gives it a real id, and binding again
		// keeps that id instead of uploading anew.
		assertTrue(TextureManager.bindTexture(gl, texture));
		int id = texture.textureId;
		assertTrue(id != -1);
		assertTrue(TextureManager.bindTexture(gl, texture));
		assertEquals(id, texture.textureId);

		// A second passes before the fast pair, so only the gap between the two fast loads is at
		// play.
		advanceBy(Duration.ofSeconds(1));
		Texture first = texture();
		first.fast = true;
		Texture second = texture();
		second.fast = true;
		assertTrue(TextureManager.bindTexture(gl, first));
		assertFalse(TextureManager.bindTexture(gl, second));
		assertEquals(-1, second.textureId);
		// 501 ms is one past the half second, so the wait is surely over.
		advanceBy(Duration.ofMillis(501));
		assertTrue(TextureManager.bindTexture(gl, second));
	}

	@Test
	public void withEverySlotTakenTheLeastRecentlyUsedIsFreed() {
		Texture oldest = texture();
		TextureManager.bindTexture(gl, oldest);
		// oldest plus 127 more fill all 128 slots; the 5 ms steps give each a later use time,
		// leaving oldest the least recently used.
		for (int i = 1; i < 128; i++) {
			advanceBy(Duration.ofMillis(5));
			TextureManager.bindTexture(gl, texture());
		}
		advanceBy(Duration.ofMillis(5));
		Texture extra = texture();
		// This bind frees oldest's slot but does not load extra in the same call; extra loads on
		// the next bind.
		assertFalse(TextureManager.bindTexture(gl, extra));
		assertEquals(-1, oldest.textureId);
		advanceBy(Duration.ofMillis(5));
		assertTrue(TextureManager.bindTexture(gl, extra));
		assertTrue(extra.textureId != -1);
	}

	@Test
	public void aTextureFreedWithItsContextGivesBackItsMemoryOnce() {
		Texture[] big = new Texture[4];
		for (int i = 0; i < 4; i++) {
			big[i] = new Texture(Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888));
			big[i].urgent = 1;
		}
		TextureManager.loadTexture(gl, big[0]);
		// releaseAll frees big[0] with its context, so the scheduled delete that follows must not
		// give its memory back a second time.
		TextureManager.releaseAll(gl);
		TextureManager.scheduleDelete(big[0]);
		assertTrue(TextureManager.bindTexture(gl, big[1]));
		assertTrue(TextureManager.bindTexture(gl, big[2]));
		// Each bitmap here is 2048 × 2048 × 4 = 16,777,216 bytes; a double give-back of big[0]
		// would leave room for big[3] as well.
		assertFalse(TextureManager.bindTexture(gl, big[3])); // past the 32,000,000 budget
	}

	@Test
	public void theDevicesWallpaperIsLeftWholeAndKeepsItsSize() {
		int[][] sizes = { { 300, 200 }, { 512, 256 } }; // smaller than its texture, and a power of two
		try {
			for (int[] size : sizes) {
				Bitmap wallpaper = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
				ShadowWallpaperManager.wallpaper = wallpaper;
				Texture texture = new WallpaperTexture();
				TextureManager.loadTexture(gl, texture);
				assertFalse(wallpaper.isRecycled());
				assertEquals(size[0], texture.width);
				assertEquals(size[1], texture.height);
			}
		} finally {
			// The static wallpaper is reset so later tests do not load it.
			ShadowWallpaperManager.wallpaper = null;
		}
	}
}
