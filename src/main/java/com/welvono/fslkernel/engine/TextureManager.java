/*
 * Keeps a static table of up to 128 loaded GL textures under a memory budget. Textures load on
 * demand when bound, and the least recently used one is evicted when no slot or memory is free.
 * bindTexture first deletes textures queued by scheduleDelete. It then binds an already-loaded
 * texture, loads one if the rate limits allow, or binds the fallback texture. reloadAll and
 * releaseAll invalidate registered textures so later binds load them again.
 */
package com.welvono.fslkernel.engine;

import android.os.SystemClock;
import android.util.Log;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.engine.texture.RessourceTexture;
import com.welvono.fslkernel.engine.texture.Texture;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TextureManager {

	private static long usedMemory;
	/**
	 * Sum of memorySize of tabled textures is checked against this only before a load, so one load
	 * can push usedMemory past it.
	 */
	private static long maxMemory = 32000000;
	/**
	 * Times of the last non-urgent loads: fast textures load at most once per 500 ms, and others
	 * once per minLoadInterval ms.
	 */
	private static long lastFastLoadTime;
	private static long lastSlowLoadTime;
	private static long minLoadInterval = 4l;

	/**
	 * A null entry is a free slot.
	 */
	private static Texture[] textures = new Texture[128];
	private static long[] lastUsed = new long[128];
	private static RessourceTexture placeholderTexture = new RessourceTexture(R.drawable.placeholder);
	private static CopyOnWriteArrayList toDelete;
	private static CopyOnWriteArrayList toReload;
	
	static {
		// Marked fast; releaseAll loads it directly, and it is bound whenever a load is blocked or
		// fails.
		placeholderTexture.fast = true;
		toDelete = new CopyOnWriteArrayList();
		toReload = new CopyOnWriteArrayList();
		for (int i = 0; i < 128; i++) {
			lastUsed[i] = 0;
			textures[i] = null;
		}
	}
	
	public static void registerReload(Texture t){
		toReload.add(t);
	}
	
	public static void reloadAll(){
		for (Iterator iterator = toReload.iterator(); iterator.hasNext();) {
			Texture texture = (Texture) iterator.next();
			texture.invalidate();
		}
	}
	public static void releaseAll(GL10 gl){
		// The fallback texture is loaded before the table is cleared, so binds have something to
		// show while textures reload.
		placeholderTexture.load(gl);

		int[] textToDelete = new int[1];
		for (int i = 0; i < 128; i++) {
			if (textures[i] != null) {
				textToDelete[0] = textures[i].textureId;
				gl.glDeleteTextures(1, textToDelete, 0);
				usedMemory -= textures[i].memorySize;
				textures[i] = null;
			}
		}
		// Invalidating registered textures sends their next use back through loading.
		for (Iterator iterator = toReload.iterator(); iterator.hasNext();) {
			Texture texture = (Texture) iterator.next();
			if (texture!=null)
				texture.invalidate();			
		}

	}

	public static boolean bindTexture(GL10 gl, Texture texture) {
		// First of all, we take care of the removal of old texture
		if (toDelete.size() > 0){
			for (Iterator iterator = toDelete.iterator(); iterator.hasNext();) {
				Texture textureToDelete = (Texture) iterator.next();
				for (int i = 0; i < 128; i++) {
					if (textures[i] != null && textures[i].equals(textureToDelete)){
						textures[i] = null;
						usedMemory -= textureToDelete.memorySize;
					}
				}
				if (textureToDelete != null){
					int[] t = new int[1];
					t[0] = textureToDelete.textureId;
					gl.glDeleteTextures(1, t, 0);
					textureToDelete.invalidate();
				}
			}
			toDelete.clear();
		}

		boolean r = false;
		// If the texture is already loaded
		if (texture.textureId != -1) {
			texture.lastUsedTime = SystemClock.elapsedRealtime();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			r = true;// -1 == notloaded
		} else {
			boolean blocked;
			
			// Urgent textures skip the rate limit; for example, a fast load at 1000 ms blocks
			// further fast loads through 1500 ms.
			if (texture.urgent>0){
				blocked = false;
			} else {
				if (texture.fast) {
					if (Math.abs(SystemClock.elapsedRealtime()-lastFastLoadTime)>500){
						lastFastLoadTime = SystemClock.elapsedRealtime();
						blocked = false;
					} else {
						blocked = true;
					}
				} else {
					if (Math.abs(SystemClock.elapsedRealtime()-lastSlowLoadTime)>minLoadInterval){
						lastSlowLoadTime = SystemClock.elapsedRealtime();
						blocked = false;
					} else {
						blocked = true;
					}
				}
			}
			if (!blocked) {
				for (int i = 0; i < 128; i++) {
					// Takes the first free slot only while under budget; a failed load reports
					// zero memory, binds the fallback texture and leaves the slot free, yet still
					// returns true.
					if ((textures[i] == null) && (usedMemory < maxMemory)) {

						long st = SystemClock.elapsedRealtime();
						long loadedMemoryAmount = texture.load(gl);
						usedMemory += loadedMemoryAmount;

						if (loadedMemoryAmount > 0) {
							gl.glBindTexture(GL10.GL_TEXTURE_2D,
									texture.textureId);
							texture.lastUsedTime = st;
							textures[i] = texture;
						} else {
							gl.glBindTexture(GL10.GL_TEXTURE_2D,
									placeholderTexture.textureId);							
						}
						r = true;
						break;
					}
				}
				// No slot or budget left, so the oldest texture is evicted and nothing is bound;
				// false lets a later call retry.
				if (r == false)
					evictOldest(gl);
			} else {
				// A blocked load shows the fallback texture and returns false.
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						placeholderTexture.textureId);
			}
		}
		return r;
	}

	/**
	 * Linear scan for the smallest lastUsedTime. The chosen texture is deleted from GL, its memory
	 * is subtracted, and its textureId is reset to -1 so it reloads on its next bind. An empty
	 * table changes nothing.
	 */
	private static final void evictOldest(GL10 gl) {

		Log.d("LAUNCHER", "Plus de place ou plus de memoire");
		Log.d("LAUNCHER", String.format("Memoire utilis\ufffde %d / Memoire restante %d", usedMemory,maxMemory - usedMemory));
		int index = -1;
		long lastRef = Long.MAX_VALUE;
		Texture text = null;
		for (int i = 0; i < 128; i++) {
			if ((textures[i] != null) && (textures[i].lastUsedTime < lastRef)) {
				text = textures[i];
				lastRef = textures[i].lastUsedTime;
				index = i;
			}
		}
		if (text != null) {
			Log.d("LAUNCHER", String.format("Je libere la texture %s", text.name));
			int[] textToDelete = new int[1];
			textToDelete[0] = text.textureId;
			gl.glDeleteTextures(1, textToDelete, 0);
			usedMemory -= text.memorySize;
			textures[index] = null;
			text.textureId = -1;
		}
	}

	public static void scheduleDelete(Texture texture) {
		// Deletion waits for the next bindTexture, which holds a GL10 to issue it.
		toDelete.add(texture);
	}

	/**
	 * Unlike bindTexture, it ignores rate limits and evicts until a slot under budget takes the
	 * texture. It returns right after that load attempt, which binds either the texture or the
	 * fallback. A null gl or texture does nothing.
	 */
	public static void loadTexture(GL10 gl, Texture texture) {

		boolean r = false;
		if ((gl != null) && (texture != null)) {
			// Keep freeing the oldest texture until a slot is available
			while (texture.textureId == -1) {
				r = false;
				for (int i = 0; (i < 128) && !r; i++) {


					if ((textures[i] == null) && (usedMemory < maxMemory)) {
						r = true;
						long st = SystemClock.elapsedRealtime();
						long loadedMemoryAmount = texture.load(gl);
						usedMemory += loadedMemoryAmount;
						if (loadedMemoryAmount > 0) {
							gl.glBindTexture(GL10.GL_TEXTURE_2D,
									texture.textureId);
							texture.lastUsedTime = st;
							textures[i] = texture;
						} else {
							gl.glBindTexture(GL10.GL_TEXTURE_2D,
									placeholderTexture.textureId);							
						}
					}
				}
				if (r) {
					return;
				}
				evictOldest(gl);

			}
			// Reached only for an already-loaded texture: its use time is refreshed and it is
			// bound.
			texture.lastUsedTime = SystemClock.elapsedRealtime();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		}
	}
}
