/*
 * Derives the wall layout from the screen size and publishes it in static fields that other code
 * reads. setScreenSize computes default tile counts from the screen size in density-independent
 * units, saves them only as missing preferences, reloads SettingsService and then sizes tiles from
 * the saved counts, which can differ from the computed ones. It also resizes the current wall when
 * one exists, and builds tile animations and the configured tile designer.
 */
package com.welvono.fslkernel.services;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.fsl.cameras.BottomDockCamera;
import com.welvono.fslkernel.fsl.tiles.animation.ExplodeRestoreTileAnimation;
import com.welvono.fslkernel.fsl.tiles.animation.ExplodeTileAnimation;
import com.welvono.fslkernel.fsl.tiles.animation.TileAnimation;
import com.welvono.fslkernel.fsl.tiles.tiledesigner.ClassicTileDesigner;
import com.welvono.fslkernel.main.FSL;

public class DesignService {
	public static int screenWidth;
	public static int screenHeight;
	public static float scale = 1f;
	public static int tileSize;
	public static int visibleTileCount;
	public static boolean portrait;

	private static DesignService instance;

	private DesignService() {
	}

	public static DesignService getInstance() {
		if (instance == null) {
			instance = new DesignService();
		}
		return instance;
	}

	public final void setScreenSize(final int width, final int height) {
		screenWidth = width;
		screenHeight = height;
		final DisplayMetrics metrics = FSL.getContext().getResources().getDisplayMetrics();
		density = metrics.density;

		final float sizeScreenHeight = screenHeight - getDockHeight();

		final float w = screenWidth / density;
		final float h = (screenHeight - getDockHeight() * 1.1f) / density;

		// Example: 1080 by 1920 pixels at density 3 gives a 168 px dock, w 360 and h (1920 -
		// 184.8) / 3 ≈ 578.4; columns start at max(4, 4) = 4, the ratio is 0.5625, rows are
		// min(max(5, 6), (int) 7.11) = 6, columns become ceil(3.375) = 4 and stay even, and rows
		// end at 5 after the decrement.
		wallTilesX = (int) Math.max(4, Math.ceil(w / 100f));
		final float ratio0 = screenWidth / (float) screenHeight;
		wallTilesY = Math.min((int) Math.max(5, Math.ceil(h / 100f)), (int) (wallTilesX / ratio0));

		wallTilesX = (int) Math.ceil(wallTilesY * ratio0);

		// Odd column counts drop by one, so 5 becomes 4.
		if (wallTilesX % 2 != 0)
			wallTilesX -= 1;

		wallTilesX = Math.max(4, wallTilesX);
		wallTilesY--;
		wallTilesY = Math.max(3, wallTilesY);
		final SharedPreferences savedSharedPreferences = PreferenceManager.getDefaultSharedPreferences(FSL.getContext());
		final SharedPreferences.Editor editor = savedSharedPreferences.edit();
		// Saved counts are never overwritten here, so later size changes keep a user's choice.
		if (!savedSharedPreferences.contains("pWallNbrTileX")) {
			editor.putInt("pWallNbrTileX", wallTilesX);
		}
		if (!savedSharedPreferences.contains("pWallNbrTileY")) {
			editor.putInt("pWallNbrTileY", wallTilesY);
		}
		editor.commit();

		SettingsService.load(FSL.getContext());
		// the dock bar takes one extra row
		int rows = SettingsService.wallTilesY;
		rows += SettingsService.showDockBar ? 1 : 0;
		// Scale is tile width over row height; with saved counts 4 and 5 and the dock bar shown,
		// the example above gives 270 / (1752 / 6) = 270 / 292 ≈ 0.92.
		scale = (float) width / SettingsService.wallTilesX / (sizeScreenHeight / rows);
		if (FSL.getRenderer().getCurrentWall() != null) {
			FSL.getRenderer().getCurrentWall().resize((int) sizeScreenHeight, rows);
			// The cast requires the dock camera to be a BottomDockCamera.
			final BottomDockCamera cam = (BottomDockCamera) FSL.getRenderer().getBottomDock().getCamera();
			cam.calibrateZoom();
		}
		tileSize = width / SettingsService.wallTilesX;
		// Because tileSize is the column width, this works out to about the row height in pixels.
		visibleTileCount = (int) (tileSize / scale);

		portrait = width > height ? false : true;
	}

	private float density;
	private int wallTilesY;
	private int wallTilesX;

	public static int getDockHeight() {
		final DisplayMetrics dMetrics = FSL.getContext().getResources().getDisplayMetrics();
		return (int) (dMetrics.density * 56);
	}

	public static float getScreenHeight() {
		return screenHeight;
	}

	public final int getWallTilesY() {
		return wallTilesY;
	}

	public final int getWallTilesX() {
		return wallTilesX;
	}

	public static TileAnimation createExplodeAnimation() {
		final TileAnimation animation = new ExplodeTileAnimation();
		return animation;
	}

	public static TileAnimation createExplodeRestoreAnimation() {
		return new ExplodeRestoreTileAnimation();
	}

	public static TileDesigner createTileDesigner() {
		TileDesigner tileDesigner;
		try {
			final String name = SettingsService.tileDecoration;
			// The setting is a simple class name inside the tiledesigner package; an unknown name,
			// a class without a public no-argument constructor, or one that is not a TileDesigner
			// falls back to ClassicTileDesigner.
			final Class designerClass = Class.forName("com.welvono.fslkernel.fsl.tiles.tiledesigner." + name);
			tileDesigner = (TileDesigner) designerClass.getConstructor().newInstance();
		} catch (final Exception e) {
			tileDesigner = new ClassicTileDesigner();
		}
		return tileDesigner;
	}
}
