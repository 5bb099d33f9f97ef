package host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service (test scope): the system wallpaper is one plain
 * picture, 720x1280 unless a test sets another, and like the device's service it hands out the
 * same bitmap each time. Robolectric's own shadow of WallpaperManager cannot load on SDK 35.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
	/** Null gives the plain 720x1280 picture. */
	public static Bitmap wallpaper;

	@Implementation
	protected Drawable getDrawable() {
		if (wallpaper == null) {
			wallpaper = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			wallpaper.eraseColor(Color.rgb(40, 90, 140));
		}
		return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
	}
}
