/*
 * Forwards the host's rendering callbacks to a weather plugin that lives in another package.
 * loadPlugin has to run first: it loads the plugin class through that package's class loader and
 * wraps the instance in PluginWrapper, which the five callbacks forward to. While the wrapper is
 * null, because loading was never called or it failed, each callback does nothing.
 */
package com.welvono.fslkernel.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslsdk.engine.HostInterface;
import com.welvono.fslsdk.tool.LOG;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PluginService implements HostInterface {

	private PluginWrapper wrapper;

	/**
	 * Loads the weather plugin from its own package, but only when that package is signed with
	 * the same certificate as this app. Any failure leaves the wrapper null.
	 */
	public final void loadPlugin() {
		try {
			Context appContext = FSL.getContext();
			if (appContext.getPackageManager().checkSignatures(appContext.getPackageName(), "com.welvono.fslmeteofx")
					!= PackageManager.SIGNATURE_MATCH) {
				return;
			}
			Context context = appContext.createPackageContext("com.welvono.fslmeteofx",
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			// Passing true runs the class's static initializers now; a missing class, no public
			// no-argument constructor, or a plugin missing one of the wrapped methods throws into
			// the catch below.
			Class<?> pluginClass = Class.forName("com.welvono.fslmeteofx.FSLMeteoFXPlugin", true, context.getClassLoader());
			wrapper = new PluginWrapper(pluginClass.getConstructor().newInstance());
		} catch (Exception e) {
			LOG.error(e, "plugin not loaded");
		}
	}

	public final void drawFrame(final GL10 gl) {
		if (wrapper != null)
			wrapper.draw(gl);
	}

	public final void drawOverlay(final GL10 gl) {
		if (wrapper != null)
			wrapper.drawOverlay(gl);
	}

	public final void update(final float delta) {
		if (wrapper != null)
			wrapper.update(delta);
	}

	public final void resize(final GL10 gl, final int width, final int height) {
		if (wrapper != null)
			wrapper.resize(gl, width, height);
	}

	public final void create(final GL10 gl, final EGLConfig config) {
		if (wrapper != null)
			wrapper.create(gl, config);
	}
}
