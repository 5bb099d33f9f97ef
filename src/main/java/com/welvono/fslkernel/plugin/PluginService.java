package com.welvono.fslkernel.plugin;

import com.welvono.fslsdk.engine.HostInterface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Every callback checks for a wrapper first, so while none is set each call does nothing.
 */
public class PluginService implements HostInterface {

	private PluginWrapper wrapper;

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
