/*
 * Runs the launcher headless from the command line. main packs its arguments into a system
 * property and runs the nested Robolectric test through JUnitCore, which reads them back. App and
 * contact arguments are applied before Frames.start. Then each argument in turn gets its tap or
 * back action and 60 frames. Finally the current wall and the bottom dock are printed tile by
 * tile, with grid place and screen point, and the exit status is 0 only when the run succeeded.
 */
package com.welvono.fslkernel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.ContactsContract;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Locale;

import host.ContactsStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher in Robolectric, plays a few seconds of frames and prints what the screen
 * holds. Arguments, taken in order: app:Label installs a launcher app, contact:Name:number adds a
 * contact (both before the start); tap:x,y touches the screen, back presses the back key.
 */
public final class Start {
	/**
	 * The test class is built by the JUnit runner, so the arguments reach it through this
	 * property, joined with newlines so they can be split back apart.
	 */
	private static final String ARGS = "fsl.start.args";

	public static void main(String[] args) {
		// With no arguments the joined text is empty.
		System.setProperty(ARGS, String.join("\n", args));
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Installs a launcher activity whose package and label come from the label. */
	public static void installApp(String label) {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(context.getPackageManager());
		// Example: label "My Mail!" lowercases to "my mail!", loses the space and "!", and gives
		// package com.example.mymail with activity com.example.mymail.Main.
		String name = "com.example." + label.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
		ComponentName component = new ComponentName(name, name + ".Main");
		packages.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		// The MAIN action with the LAUNCHER category is what lets the launcher list the activity
		// as an app.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(component, filter);
	}

	public static void print(String name, Wall wall) {
		// A wall without a title prints only the given name.
		System.out.println(wall.getTitle() == null ? name : name + ": " + wall.getTitle());
		for (Object o : wall.getTiles()) {
			Tile tile = (Tile) o;
			float[] point = Frames.screenOf(wall, tile);
			System.out.println("  " + tile.getLabel() + " at column " + tile.column + ", row " + tile.row + ", span "
					+ tile.getColumnSpan() + "x" + tile.getRowSpan() + ", on screen at " + (int) point[0] + "," + (int) point[1]);
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() {
			// With the property empty, split yields one empty argument, which matches none of the
			// cases below and is passed over.
			String[] args = System.getProperty(ARGS, "").split("\n");
			ContactsStandIn contacts = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
			for (String arg : args) {
				String[] part = arg.split(":");
				if (part[0].equals("app")) {
					installApp(part[1]);
				} else if (part[0].equals("contact")) {
					// A contact argument without a number field gets an empty number array.
					contacts.add(part[1], null, part.length > 2 ? new String[] { part[2] } : new String[0]);
				}
			}
			// Apps and contacts are in place before the start, so the launcher finds them when it
			// first loads.
			Frames.start();
			Frames.play(60);
			// Second pass over the same list: app and contact entries only wait their 60 frames
			// here.
			for (String arg : args) {
				if (arg.startsWith("tap:")) {
					// Example: "tap:120,340" gives the screen point (120, 340).
					String[] xy = arg.substring(4).split(",");
					Frames.tap(new float[] { Float.parseFloat(xy[0]), Float.parseFloat(xy[1]) });
				} else if (arg.equals("back")) {
					Frames.back();
				}
				Frames.play(60);
			}
			print("Wall", FSL.getRenderer().getCurrentWall());
			print("Dock", FSL.getRenderer().getBottomDock());
		}
	}
}
