/*
 * Tests that the launcher loads the meteo plugin package only when its signature matches the
 * launcher's own. installPlugin gives the launcher a fixed signature and installs the plugin with
 * the one given. plugin() reads the loaded plugin out of the renderer's plugin service by
 * reflection. A matching plugin learns the surface width and changes as frames play; another
 * signature, or no package, leaves no plugin.
 */
package com.welvono.fslkernel.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslmeteofx.FSLMeteoFXPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	private static final Signature LAUNCHER = new Signature("0a0b0c0d");

	private static void installPlugin(Signature signature) {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(context.getPackageManager());
		// The launcher's own signature is set too, since the two packages are compared.
		packages.getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] { LAUNCHER };
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.welvono.fslmeteofx";
		plugin.signatures = new Signature[] { signature };
		packages.installPackage(plugin);
	}

	private static Object plugin() {
		Object wrapper = ReflectionHelpers.getField(ReflectionHelpers.getField(FSL.getRenderer(), "pluginService"), "wrapper");
		// With no wrapper, no plugin was loaded and null is returned.
		return wrapper == null ? null : ReflectionHelpers.getField(wrapper, "target");
	}

	@Test
	public void pluginSignedLikeTheLauncherGetsEveryFrame() {
		installPlugin(LAUNCHER);
		Frames.start();
		FSLMeteoFXPlugin plugin = (FSLMeteoFXPlugin) plugin();
		assertEquals(FSL.getSurfaceView().getWidth(), plugin.getWidth());
		float fallen = plugin.fallen();
		Frames.play(10);
		// A different value after ten frames shows the frames reached the plugin.
		assertTrue(plugin.fallen() != fallen);
	}

	@Test
	public void otherSignatureOrNoPackageGivesNoPlugin() {
		installPlugin(new Signature("ffff"));
		Frames.start();
		assertNull(plugin());
		// With the package deleted, a new start must also find no plugin, and frames must still
		// play without one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.welvono.fslmeteofx");
		Frames.start();
		assertNull(plugin());
		Frames.play(10);
	}
}
