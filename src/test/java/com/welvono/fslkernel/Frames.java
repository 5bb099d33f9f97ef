package com.welvono.fslkernel;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welvono.fslkernel.fsl.actionbar.ActionBarService;
import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.services.BackgroundLoaderService;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.dockwall.DockMainProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;

import host.ShadowGLSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher in Robolectric, plays frames through the GL stand-in and touches the GL view
 * as a finger would. Used by the tests and by Start.
 */
public final class Frames {
	private Frames() {
	}

	/** The last FSL started, to drive its lifecycle. */
	public static ActivityController<FSL> activity;

	/** A new FSL, with the singletons a previous one left behind cleared, after its first frames. */
	public static FSL start() {
		clear(FSLRenderer.class, "draggedTile");
		clear(FSLRenderer.class, "dragWall");
		clear(BackgroundLoaderService.class, "instance");
		clear(ActionBarService.class, "instance");
		DockMainProvider.dock = null;
		activity = Robolectric.buildActivity(FSL.class).setup();
		play(5);
		return activity.get();
	}

	private static void clear(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Installs a widget provider of this package whose view is a text row. */
	public static AppWidgetProviderInfo installWidget() {
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName(RuntimeEnvironment.getApplication(), "com.welvono.fslkernel.ClockWidget");
		provider.initialLayout = R.layout.add_list_item;
		provider.minWidth = 1;
		provider.minHeight = 1;
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(provider);
		return provider;
	}

	public static ShadowGLSurfaceView gl() {
		return Shadow.extract(FSL.getSurfaceView());
	}

	public static void play(int frames) {
		gl().playFrames(frames);
	}

	/** Plays frames until the current wall holds the given number of tiles, for at most 5 s. */
	public static void playUntilTiles(int count) {
		long end = System.currentTimeMillis() + 5000;
		while (FSL.getRenderer().getCurrentWall().getTiles().size() < count && System.currentTimeMillis() < end) {
			play(1);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Where the middle of a tile is on the screen. */
	public static float[] screenOf(Wall wall, Tile tile) {
		Camera camera = wall.getCamera();
		camera.projectToScreen((tile.column + (tile.getColumnSpan() - 1) * 0.5f) * DesignService.scale, tile.row + tile.getRowSpan() * 0.5f);
		return new float[] { camera.screenX, camera.screenY };
	}

	/** Where the middle of a cell of the wall is on the screen. */
	public static float[] screenOf(Wall wall, int column, int row) {
		Camera camera = wall.getCamera();
		camera.projectToScreen(column * DesignService.scale, row + 0.5f);
		return new float[] { camera.screenX, camera.screenY };
	}

	private static long downTime;

	public static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		FSL.getSurfaceView().onTouchEvent(event);
		event.recycle();
	}

	/** A quick horizontal swipe from a point. */
	public static void fling(float[] from, float dx) {
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		for (int i = 1; i <= 4; i++) {
			play(1);
			touch(MotionEvent.ACTION_MOVE, from[0] + dx * i / 4, from[1]);
		}
		touch(MotionEvent.ACTION_UP, from[0] + dx, from[1]);
		play(1);
	}

	/** Two fingers around a point, their gap going from one width to another. */
	public static void pinch(float[] at, float fromGap, float toGap) {
		long down = SystemClock.uptimeMillis();
		pinchEvent(down, MotionEvent.ACTION_DOWN, 1, at, fromGap);
		pinchEvent(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, at, fromGap);
		for (int i = 1; i <= 5; i++) {
			play(1);
			pinchEvent(down, MotionEvent.ACTION_MOVE, 2, at, fromGap + (toGap - fromGap) * i / 5);
		}
		pinchEvent(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, at, toGap);
		pinchEvent(down, MotionEvent.ACTION_UP, 1, at, toGap);
		play(1);
	}

	private static void pinchEvent(long down, int action, int fingers, float[] at, float gap) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].pressure = 1;
			coords[i].size = 1;
			coords[i].x = at[0] + (i == 0 ? -gap : gap) / 2;
			coords[i].y = at[1];
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		FSL.getSurfaceView().onTouchEvent(event);
		event.recycle();
	}

	public static void back() {
		FSL.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		FSL.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		play(2);
	}

	/** A tap, and the frames until it is confirmed as a single tap. */
	public static void tap(float[] point) {
		touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(MotionEvent.ACTION_UP, point[0], point[1]);
		play(ViewConfiguration.getDoubleTapTimeout() / 16 + 5);
	}

	/** Holds the finger down past the long press timeout. */
	public static void longPress(float[] point) {
		touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		play(ViewConfiguration.getLongPressTimeout() / 16 + 5);
	}

	/** A long press, then the finger lifted where it was. */
	public static void longPressAndLift(float[] point) {
		longPress(point);
		touch(MotionEvent.ACTION_UP, point[0], point[1]);
		play(2);
	}

	/** After a long press: moves the finger to a point in steps, then lifts it there. */
	public static void dragTo(float[] from, float[] to) {
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10);
			play(1);
		}
		play(3);
		touch(MotionEvent.ACTION_UP, to[0], to[1]);
		play(2);
	}
}
