/*
 * Checks, under Robolectric, two tile services. The tileDecoration setting picks which designer
 * DesignService builds, and an unknown name falls back to the classic designer. An application
 * tile's icon is read back from CacheService once saved, while a cache file whose timestamp is
 * moved nine days back no longer loads. Both tests share one tile-sized red bitmap, built once in
 * a static initializer.
 */
package com.welvono.fslkernel.tiles;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.Start;
import com.welvono.fslkernel.infos.AppInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.CacheService;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TileDesignerTest {
	@Test
	public void decorationNamesItsDesignerAndUnknownGivesClassic() {
		Frames.start();
		String[] names = { "ClassicTileDesigner", "BlackWhiteTileDesigner", "NoTextTileDesigner", "SmallTileDesigner",
				"TextInsideTileDesigner", "TextTopTileDesigner" };
		// Each designer must be chosen by its exact simple class name and must render a bitmap
		// exactly Tile.width wide, whatever label layout it uses.
		for (String name : names) {
			SettingsService.tileDecoration = name;
			assertEquals(name, DesignService.createTileDesigner().getClass().getSimpleName());
			Bitmap tile = DesignService.createTileDesigner().render("Two words", BitmapServiceIcon.RED);
			assertEquals(Tile.width, tile.getWidth());
		}
		// A name that matches no designer class gives the classic designer rather than an error.
		SettingsService.tileDecoration = "NoSuchDesigner";
		assertEquals("ClassicTileDesigner", DesignService.createTileDesigner().getClass().getSimpleName());
	}

	@Test
	public void secondLoadTakesTheIconFromTheCache() {
		Start.installApp("Mail");
		Frames.start();
		ApplicationTile tile = new ApplicationTile(new AppInfo(FSL.getContext().getPackageManager().resolveActivity(
				new android.content.Intent().setClassName("com.example.mail", "com.example.mail.Main"), 0).activityInfo), 0, 0, 1, 1);
		// The first init runs before the icon is saved, so only the second init can pick the red
		// bitmap up from the cache; pixel (5, 5) reading red shows that it did.
		tile.init();
		CacheService.saveIcon(tile.getAppInfo().component, BitmapServiceIcon.RED);
		tile.init();
		assertEquals(Color.RED, tile.icon.getPixel(5, 5));

		// The expected cache name holds the package, the activity class and a 128 by 128 size, so
		// this assertion pins that naming.
		File cached = new File(FSL.getContext().getCacheDir(), "P_icon_com.example.mail_com.example.mail.Main_128_128.cache");
		assertTrue(cached.exists());
		// Nine days in milliseconds is 9 * 24 * 3600 * 1000 = 777,600,000, computed as a long;
		// after this backdating, loadIcon gives null for the same component.
		cached.setLastModified(System.currentTimeMillis() - 9L * 24 * 3600 * 1000);
		assertNull(CacheService.loadIcon(tile.getAppInfo().component));
	}

	/** A plain red icon. */
	private static final class BitmapServiceIcon {
		/**
		 * Filled in the static block below; eraseColor sets every pixel, so any sampled pixel
		 * reads Color.RED.
		 */
		static final Bitmap RED = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);

		static {
			RED.eraseColor(Color.RED);
		}
	}
}
