/*
 * Holds the launcher's settings as static fields filled from the default shared preferences by
 * load, and builds the grid and camera that match the chosen wall mode. load has to run before
 * createGrid or createCamera, because wallMode stays at 0 until then. The tile-count defaults come
 * from DesignService, whose setScreenSize saves its computed counts before calling load.
 */
package com.welvono.fslkernel.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.fsl.cameras.FiniteDesktopsCamera;
import com.welvono.fslkernel.fsl.cameras.InfiniteDesktopsCamera;
import com.welvono.fslkernel.fsl.grid.FiniteFractionnedGrid;
import com.welvono.fslkernel.fsl.grid.Grid;
import com.welvono.fslkernel.fsl.grid.InfiniteFractionnedGrid;
import com.welvono.fslkernel.fsl.grid.InfiniteGrid;
import com.welvono.fslkernel.walls.Wall;

public class SettingsService {
	public static boolean showReflection;
	public static boolean showWall;
	public static boolean showDockBar;
	public static String tileDecoration;
	public static boolean snapTile;
	public static boolean snapZoom;
	private static long sdLoadDelta;
	private static long maxMemory;
	public static float red;
	public static float green;
	public static float blue;
	public static float alpha;
	public static int wallTilesX;
	public static int wallTilesY;
	public static int numberDesktops;

	public static void load(final Context ctx) {
		final SharedPreferences savedSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		showReflection = savedSharedPreferences.getBoolean("pShowReflection", true);
		showWall = savedSharedPreferences.getBoolean("pShowWall", true);
		snapTile = savedSharedPreferences.getBoolean("pSnapTile", true);
		snapZoom = savedSharedPreferences.getBoolean("pSnapZoom", true);
		showDockBar = savedSharedPreferences.getBoolean("pShowDockBar", true);
		maxMemory = savedSharedPreferences.getLong("pMaxMemory", 32000000);
		sdLoadDelta = savedSharedPreferences.getLong("pSdLoadDelta", 16);
		tileDecoration = savedSharedPreferences.getString("pTileDecoration", "ClassicTileDesigner");

		// The color is packed as ARGB; the default yields alpha 64/255 ≈ 0.25 and red, green and
		// blue 16/255 ≈ 0.063 each.
		final int color = savedSharedPreferences.getInt("pDesignWallColor", 0x40101010);
		// Masking after the shift drops sign-extended bits, so an alpha byte above 0x7F still maps
		// into 0 to 1.
		SettingsService.alpha = ((color >> 24) & 0xFF) / 255f;
		SettingsService.red = ((color >> 16) & 0xFF) / 255f;
		SettingsService.green = ((color >> 8) & 0xFF) / 255f;
		SettingsService.blue = ((color >> 0) & 0xFF) / 255f;

		// A stored count wins; the DesignService value is used only when none is saved.
		wallTilesX = savedSharedPreferences.getInt("pWallNbrTileX", DesignService.getInstance().getWallTilesX());
		SettingsService.wallTilesY = savedSharedPreferences.getInt("pWallNbrTileY", DesignService.getInstance()
				.getWallTilesY());
		numberDesktops = savedSharedPreferences.getInt("pNumberDesktops", 3);
		// A string matching none of the three checks leaves wallMode at whatever it held before.
		final String wm = savedSharedPreferences.getString("pWallMode", "INFINITE_WALL");
		if (wm.equals("INFINITE_WALL"))
			wallMode = 0;
		if (wm.equals("INFINITE_DESKTOPS"))
			wallMode = 1;
		if (wm.equals("DESKTOPS"))
			wallMode = 2;
	}

	public static Grid createGrid(final Wall wall) {
		Grid grid = null;
		// A wallMode outside 0 to 2 matches no case and returns null, and createCamera below
		// behaves the same way.
		switch (wallMode) {
		case 0:
			grid = new InfiniteGrid(wall);
			break;

		case 1:
			grid = new InfiniteFractionnedGrid(wall);
			break;

		case 2:
			grid = new FiniteFractionnedGrid(wall);
			break;
		}
		return grid;
	}

	public static Camera createCamera() {
		Camera cam = null;
		switch (wallMode) {
		case 0:
			cam = new Camera();
			break;

		case 1:
			cam = new InfiniteDesktopsCamera();
			break;

		case 2:
			cam = new FiniteDesktopsCamera();
			break;
		}
		return cam;
	}

	// 0: infinite wall, 1: infinite desktops, 2: finite desktops
	public static int wallMode;
}
