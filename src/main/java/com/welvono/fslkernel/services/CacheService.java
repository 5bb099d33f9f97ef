/*
 * Stores icon and contact bitmaps as PNG files in the app cache directory and reads them back
 * while they are fresh. Paths carry a P_ or L_ prefix taken from DesignService.portrait, so each
 * orientation keeps its own copies; icon paths also include the tile size, so a tile size change
 * misses the old files. Loads compare the file age against a lifetime with random jitter and
 * return null for a stale, missing or undecodable file; saves and deletes log failures instead of
 * throwing.
 */
package com.welvono.fslkernel.services;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslsdk.tool.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class CacheService {

	private CacheService() {
	}

	private static boolean isExpired(final File file, final long entropy) {
		boolean res = true;
		try {
			final long now = new Date().getTime();
			// Math.abs makes a file stamped in the future count as aged too; a missing file has
			// lastModified 0, so its age is the whole current epoch time and it counts as expired.
			final long diff = Math.abs(file.lastModified() - now);
			res = diff > entropy;
		} catch (final Exception e) {
		}
		return res;
	}

	private static String getCacheDirPrefix() {
		final String cacheDir = DesignService.portrait ? FSL.getContext().getCacheDir().getAbsolutePath() + File.separator + "P_"
				: FSL.getContext().getCacheDir().getAbsolutePath() + File.separator + "L_";
		return cacheDir;
	}

	public static void saveIcon(final ComponentName name, final Bitmap bitmap) {
		try {
			final String path = getIconPath(name);
			final FileOutputStream arq = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, arq);
			arq.close();
		} catch (final Exception e) {
			LOG.error(e, "erreur sur sauvegarde screenshot");
		}
	}

	public static Bitmap loadIcon(final ComponentName name) {
		Bitmap bitmap = null;
		try {
			final String path = getIconPath(name);
			final File f = new File(path);
			// The jitter is drawn anew on each call; with Math.random() at 0.5 the lifetime is
			// 604800000 + 43200000 = 648000000 ms, or 7.5 days.
			final long entropy = 604800000L + (long) (Math.random() * 24L * 3600000L); // 1W + random(24h)
			if (!isExpired(f, entropy)) {
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (final Exception e) {
			LOG.error(e, "erreur sur chargement cache screenshot");
		}
		return bitmap;
	}

	private static String getIconPath(final ComponentName name) {
		return getCacheDirPrefix() + "icon_" + name.getPackageName() + "_" + name.getClassName() + "_" + Tile.width + "_"
				+ Tile.height + ".cache";
	}

	public static void deleteContact(final String id) {
		try {
			final String path = getContactPath(id);
			final File f = new File(path);
			if (f.exists()) {
				f.delete();
			}
		} catch (final Exception e) {
			LOG.error(e, "erreur sur suppression cache contact");
		}
	}

	public static Bitmap loadContact(final String id) {
		Bitmap bitmap = null;

		try {
			final String path = getContactPath(id);
			final File f = new File(path);
			// Lifetime falls between 172800000 and 201600000 ms, two days up to two days and eight
			// hours.
			final long entropy = 172800000L + (long) (Math.random() * 8L * 3600000L); // 2D + random(8h)
			if (!isExpired(f, entropy)) {
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (final Exception e) {
			LOG.error(e, "erreur sur chargement cache screenshot");
		}
		return bitmap;
	}

	public static void saveContact(final String id, final Bitmap bitmap) {
		try {
			final String path = getContactPath(id);
			final FileOutputStream arq = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, arq);
			arq.close();
		} catch (final Exception e) {
			LOG.error(e, "erreur sur sauvegarde contact");
		}
	}

	private static String getContactPath(final String id) {
		return getCacheDirPrefix() + "contact_" + id + ".cache";
	}

	/**
	 * Removes only plain files directly inside the folder and leaves subdirectories; clearCache
	 * therefore drops the files of both orientation prefixes together.
	 */
	private static void deleteFiles(final String folderName) {
		final File f = new File(folderName);
		final String[] list = f.list();
		if (list != null) {
			for (final String fileName : list) {
				LOG.debug("je liste : %s", fileName);
				final File myFile = new File(folderName + File.separator + fileName);
				if (!myFile.isDirectory() && myFile.exists()) {
					myFile.delete();
				}
			}
		}
	}

	public static void clearCache() {
		deleteFiles(FSL.getContext().getCacheDir().getAbsolutePath() + File.separator);
	}
}
