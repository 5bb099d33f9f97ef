package com.welvono.fslmeteofx;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the weather plugin, which is another app (test scope): snow. create makes the
 * flakes, resize spreads them over the screen, update lets them fall and wrap at the bottom, and
 * draw and drawOverlay issue their GL point draws, behind and in front of the walls.
 */
public class FSLMeteoFXPlugin {
	private static final int FLAKES = 50;
	private final Random random = new Random(7);
	private float[] x;
	private float[] y;
	private float[] speed;
	private FloatBuffer points;
	private int width;
	private int height;

	public void create(GL10 gl, EGLConfig config) {
		x = new float[FLAKES];
		y = new float[FLAKES];
		speed = new float[FLAKES];
		for (int i = 0; i < FLAKES; i++) {
			speed[i] = 20 + random.nextFloat() * 60;
		}
		points = ByteBuffer.allocateDirect(FLAKES * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void resize(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		for (int i = 0; i < FLAKES; i++) {
			x[i] = random.nextFloat() * width;
			y[i] = random.nextFloat() * height;
		}
	}

	public void update(float delta) {
		for (int i = 0; i < FLAKES; i++) {
			y[i] = (y[i] + speed[i] * delta) % height;
		}
	}

	public void draw(GL10 gl) {
		drawFlakes(gl, 0, FLAKES / 2);
	}

	public void drawOverlay(GL10 gl) {
		drawFlakes(gl, FLAKES / 2, FLAKES);
	}

	private void drawFlakes(GL10 gl, int from, int to) {
		points.clear();
		for (int i = from; i < to; i++) {
			points.put(x[i]).put(height - y[i]);
		}
		points.position(0);
		gl.glColor4f(1f, 1f, 1f, 0.8f);
		gl.glPointSize(3f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, points);
		gl.glDrawArrays(GL10.GL_POINTS, 0, to - from);
	}

	/** How far the flakes have fallen in all, in pixels. */
	public float fallen() {
		float sum = 0;
		for (float v : y) {
			sum += v;
		}
		return sum;
	}

	public int getWidth() {
		return width;
	}
}
