package com.welvono.fslkernel.engine;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.engine.texture.Texture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import host.GLStandIn;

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
		assertTrue(TextureManager.bindTexture(gl, texture));
		int id = texture.textureId;
		assertTrue(id != -1);
		assertTrue(TextureManager.bindTexture(gl, texture));
		assertEquals(id, texture.textureId);

		advanceBy(Duration.ofSeconds(1));
		Texture first = texture();
		first.fast = true;
		Texture second = texture();
		second.fast = true;
		assertTrue(TextureManager.bindTexture(gl, first));
		assertFalse(TextureManager.bindTexture(gl, second));
		assertEquals(-1, second.textureId);
		advanceBy(Duration.ofMillis(501));
		assertTrue(TextureManager.bindTexture(gl, second));
	}

	@Test
	public void withEverySlotTakenTheLeastRecentlyUsedIsFreed() {
		Texture oldest = texture();
		TextureManager.bindTexture(gl, oldest);
		for (int i = 1; i < 128; i++) {
			advanceBy(Duration.ofMillis(5));
			TextureManager.bindTexture(gl, texture());
		}
		advanceBy(Duration.ofMillis(5));
		Texture extra = texture();
		assertFalse(TextureManager.bindTexture(gl, extra));
		assertEquals(-1, oldest.textureId);
		advanceBy(Duration.ofMillis(5));
		assertTrue(TextureManager.bindTexture(gl, extra));
		assertTrue(extra.textureId != -1);
	}
}
