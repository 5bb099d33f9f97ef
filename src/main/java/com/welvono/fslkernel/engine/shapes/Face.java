package com.welvono.fslkernel.engine.shapes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The unit square centred on the origin, with texture coordinates whose first bitmap row is at the
 * top. Walls and tiles place it with translate and scale, bind its buffers once, then draw.
 */
public class Face {
	private static final float[] VERTICES = { -0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, 0.5f, 0f };
	private static final float[] TEXTURE_COORDINATES = { 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f };

	private final FloatBuffer vertices = buffer(VERTICES);
	private final FloatBuffer textureCoordinates = buffer(TEXTURE_COORDINATES);

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}

	public final void bindBuffers(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinates);
	}

	public final void draw(GL10 gl) {
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	/** The square filled, then its outline, in the current colour. */
	public final void drawHighlight(GL10 gl) {
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
	}

	public static void unbindBuffers(GL10 gl) {
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
