/*
 * Wraps any plugin object and calls its getPluginName and draw methods through reflection, so the
 * plugin needs only matching public method signatures. The constructor resolves both methods once
 * and throws NoSuchMethodException if either is missing. After that, each call invokes the cached
 * Method on the stored object. Errors during a call are printed and swallowed, so getPluginName
 * returns null and draw does nothing.
 */
package com.welvono.fslsdk;

import java.lang.reflect.Method;

import javax.microedition.khronos.opengles.GL10;

public class PluginWrapper implements PluginInterface {

	private Object plugin;
	
	private Method getPluginNameMethod;
	private Method drawMethod;

	public PluginWrapper(Object object) throws NoSuchMethodException {
		this.plugin = object;
		
		// LOAD METHODS //
		Class pluginClass = object.getClass();
		this.getPluginNameMethod = pluginClass.getMethod("getPluginName");
		// Matches draw(float, GL10) exactly; Float.TYPE is primitive float, so draw(Float, GL10)
		// or parameters in the other order are not found.
		this.drawMethod = pluginClass.getMethod("draw", Float.TYPE, GL10.class);
	}

	public final String getPluginName() {
		String result = null;

		try {
			// A non-String return makes the cast throw ClassCastException, which the catch turns
			// into null.
			result = (String)this.getPluginNameMethod.invoke(this.plugin);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	public final void draw(float offset, GL10 gl) {
		try {
			// offset is boxed to Float for invoke, and reflection unboxes it to match the
			// primitive parameter.
			this.drawMethod.invoke(this.plugin, offset, gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
