package com.welvono.fslsdk;

import javax.microedition.khronos.opengles.GL10;

/**
 * What a plugin does each frame: advance, draw behind the walls, draw over them.
 */
public interface PluginInterface {
	void update(float delta);

	void draw(GL10 gl);

	void drawOverlay(GL10 gl);
}
