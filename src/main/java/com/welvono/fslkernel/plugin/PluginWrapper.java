/*
 * Adapts a plugin object loaded through another class loader to PluginInterface, without needing a
 * compile-time type for it. The constructor resolves five public methods once, by name and exact
 * parameter types, and each interface method invokes its cached Method on the target.
 */
package com.welvono.fslkernel.plugin;

import com.welvono.fslsdk.PluginInterface;

import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PluginWrapper implements PluginInterface {

	private Object target;
	private Method drawMethod;
	private Method overlayMethod;
	private Method updateMethod;
	private Method resizeMethod;
	private Method createMethod;

	/**
	 * Resolves the plugin's methods; a plugin without one of them fails here.
	 */
	public PluginWrapper(final Object target) throws NoSuchMethodException {
		this.target = target;
		final Class<?> pluginClass = target.getClass();
		drawMethod = pluginClass.getMethod("draw", GL10.class);
		overlayMethod = pluginClass.getMethod("drawOverlay", GL10.class);
		// Float.TYPE and Integer.TYPE match primitive parameters only, so a plugin declaring
		// update(Float) would not be found.
		updateMethod = pluginClass.getMethod("update", Float.TYPE);
		resizeMethod = pluginClass.getMethod("resize", GL10.class, Integer.TYPE, Integer.TYPE);
		createMethod = pluginClass.getMethod("create", GL10.class, EGLConfig.class);
	}

	@Override
	public final void draw(final GL10 gl) {
		try {
			// Anything thrown is printed and swallowed, including an exception from the plugin
			// itself, which arrives wrapped in InvocationTargetException, so callers never see a
			// plugin failure.
			drawMethod.invoke(target, gl);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void drawOverlay(final GL10 gl) {
		try {
			overlayMethod.invoke(target, gl);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void update(final float delta) {
		try {
			updateMethod.invoke(target, delta);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void resize(final GL10 gl, final int width, final int height) {
		try {
			resizeMethod.invoke(target, gl, width, height);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void create(final GL10 gl, final EGLConfig config) {
		try {
			createMethod.invoke(target, gl, config);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
