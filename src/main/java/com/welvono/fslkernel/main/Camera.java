package com.welvono.fslkernel.main;

import android.opengl.GLU;
import android.opengl.Matrix;

import com.welvono.fslkernel.engine.AverageData;
import com.welvono.fslkernel.engine.InterFloat;
import com.welvono.fslkernel.engine.InterFloatCloseEnd;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.LOG;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main camera. It eases pan, zoom, tilt and rotation with InterFloats and rebuilds the matrices on
 * every update. zoom scales the field of view given to buildPerspectiveMatrix.
 */
public class Camera {
	/**
	 * An InterFloat for the tilt value. See InterFloat.java for
	 * more details about what this class does.
	 */
	protected InterFloat tilt = new InterFloat(5);
	float targetZ = 0;
	private InterFloatCloseEnd panX = new InterFloatCloseEnd(6, 0.1f);
	
	
	public InterFloatCloseEnd zoom = new InterFloatCloseEnd(6,0.001f);
	private InterFloat rotationX = new InterFloat(12);
	private InterFloat rotationY = new InterFloat(12);
	public InterFloatCloseEnd rotation = new InterFloatCloseEnd(4,0.1f);

	/**
	 * maxZoom is numerically the lower zoom limit and minZoom the upper one. calibrate overwrites
	 * both, along with zoomAtDock.
	 */
	protected static float maxZoom = 1.8787f;
	private static float minZoom = 4.25f;
	private static float tiltScale = 0.3f;

	/**
	 * zoomAtDock stays 0 until calibrate runs, so the constructor's setImmediate then clamps zoom
	 * up to maxZoom.
	 */
	protected static float zoomAtDock;
	private float scrollVelocity;
	private float scrollForce;

	public Camera() {
		updateLimits();
		zoom.setImmediate(zoomAtDock);
		rotation.setLimits(-1f, 1f);
		panX.setImmediate(-0.175f + 0.5f);

	}

	/**
	 * Momentum and snapping adjust the targets first. Every InterFloat is then stepped, and the
	 * matrices are rebuilt last so they match this frame.
	 */
	public void update(float dt) {
		scrollVelocity += scrollForce * dt;

		// Above 0.4, the pan follows momentum directly with value and target moved together. At or
		// below it, snapping takes over.
		if (Math.abs(scrollVelocity) > 0.4f) {
			panX.setCurrent(panX.getValue() + (scrollVelocity * dt));
			panX.setTarget(panX.getValue() + (scrollVelocity * dt));
			if (panX.isSettled()) {
				scrollVelocity = 0;
			}
		} else {
			if (SettingsService.snapScroll) {
				// Snaps to the nearest tile centre at (v - 0.5)*tileWidth. Example: tileWidth 1,
				// target 2.3, round(2.8) = 3, giving 2.5.
				int v = Math.round(panX.getTarget() / DesignService.tileWidth + .5f);
				panX.setTarget((v - 0.5f) * DesignService.tileWidth);
			}

			// When zoom has nearly stopped within a small band of a snap level, the target is
			// pulled exactly onto that level.
			if (Math.abs(zoom.getValue() - maxZoom) < 0.0007f
					&& zoom.isNearlySettled() && SettingsService.snapZoom) {
				zoom.setTarget(maxZoom);
			}
			
			if (Math.abs(zoom.getValue() - zoomAtDock) < 0.0013f
					&& zoom.isNearlySettled() && SettingsService.snapZoom) {
				zoom.setTarget(zoomAtDock);
			}
			
			if (Math.abs(zoom.getValue() - minZoom) < 0.001f
					&& zoom.isNearlySettled() && SettingsService.snapZoom) {
				zoom.setTarget(minZoom);
			}

		}

		// Tilt snaps to the nearest whole number while the user is not interacting.
		if (SettingsService.snapScroll && !FSL.getScene().userInteracting) {
			int v = Math.round(tilt.getTarget());
			tilt.setTarget(v);
		}

		if (scrollForce == 0) {
			// Friction removes 0.85*dt of the velocity each frame. At dt 0.016 that is about 1.4%.
			scrollVelocity -= (scrollVelocity * 0.85f * dt);
		}
		panAverage.add(panX.getValue(), dt);
		// The rotation target is 0.13 times the pan average.
		rotation.setTarget(panAverage.getAverage() * 0.13f);

		panX.update(dt);

		zoom.update(dt);

		rotationY.update(dt);
		rotationX.update(dt);
		rotation.update(dt);
		tilt.update(dt);

		updateMatrices();

	}

	/**
	 * Appliquer les matrices au GL passé.
	 * 
	 * @param gl
	 */
	public final void applyMatrices(GL10 gl) {
		// Projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(projectionMatrix, 0);

		// View Matrix (look at)
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(viewMatrix, 0);

	}

	/**
	 * Builds a column-major OpenGL perspective matrix. fieldOfView is in radians, so cotan =
	 * cot(fieldOfView/2). The depth terms in m[10] and m[14] are fixed.
	 */
	public static void buildPerspectiveMatrix(float[] m, float fieldOfView,
			float aspect) {
		float cotan = (float) Math.tan(0.5 * (Math.PI - fieldOfView));
		m[0] = cotan / (aspect);
		m[1] = 0;
		m[2] = 0;
		m[3] = 0;
		m[4] = 0;
		m[5] = cotan;
		m[6] = 0;
		m[7] = 0;
		m[8] = 0;
		m[9] = 0;
		m[10] = -1.001001f;
		m[11] = -1;
		m[12] = 0;
		m[13] = 0;
		m[14] = -0.1001001f;
		m[15] = 0;
	}

	float eyeX;
	float eyeY;
	float eyeZ;
	float[] viewMatrix = new float[16];
	float[] projectionMatrix = new float[16];
	int[] viewport = new int[4];

	/**
	 * Change les matrices selon la tilt et panX des InterFloat
	 */
	protected void updateMatrices() {
		viewport[0] = 0;
		viewport[1] = 0;
		viewport[2] = DesignService.screenWidth;
		viewport[3] = DesignService.screenHeight;

		eyeY = tilt.getValue();
		eyeX = panX.getValue() + (float) (8 * Math.sin(-rotation.getValue()));
		// The eye sits on a circle of radius 8 around (panX, tilt, targetZ). At rotation 0, eyeZ =
		// targetZ + 8.
		eyeZ = targetZ - (float) (8 * -Math.cos(-rotation.getValue()));

		Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, getPanX().getValue(), tilt.getValue(), targetZ, 0.0f,
				1.0f, 0.0f);
		float ratio = (float) DesignService.screenWidth / DesignService.screenHeight;
		// A ratio of 0 (zero width) falls back to 1.
		if (ratio == 0)
			ratio = 1;

		buildPerspectiveMatrix(projectionMatrix,
				(float) Math.toRadians(45.0f * zoom.getValue()), ratio);
	}

	public final void zoomBy(float v) {
		// For v above 1 the divisor exceeds 1, so the target shrinks. Example: v 0.5 gives a
		// divisor of 0.99, so the target grows about 1%.
		zoom.setTarget(zoom.getTarget() / (1 - (1 - v) * 0.02f));
	}

	public final void scrollBy(float panV) {
		// Scroll velocity moves opposite to panV, by 1/200 per unit.
		scrollVelocity -= (panV / 200f);
	}

	/**
	 * The dominant axis wins, and speeds of 1 or less are ignored. Horizontal jumps pan by
	 * 0.007*velocityX without easing. Vertical eases tilt by -velocityY/20.
	 */
	public final void fling(float velocityX, float velocityY) {
		scrollVelocity = 0;
		scrollForce = 0;
		if (Math.abs(velocityX) > Math.abs(velocityY)) {

			if (Math.abs(velocityX) > 1f) {
				panX.setCurrent(panX.getValue() + (0.007f * velocityX));
				panX.setTarget(panX.getValue());
			}
		} else if (Math.abs(velocityY) > 1f) {
			tilt.setTarget(tilt.getValue() - (velocityY / 20f));
		}
	}

	public final float getZoomProgress() {
		// Returns 1 at maxZoom and 0 at minZoom.
		return 1f-((zoom.getValue() - maxZoom) / (minZoom - maxZoom));
	}

	public final boolean stopScroll() {
		// Momentum drops to 1% rather than to zero.
		scrollVelocity /= 100f;
		scrollForce = 0;
		return true;
	}

	public final float getRotationFactor() {
		return 0.5f * rotation.getValue() / 1.2f;
	}

	public final void centerOnTile(Tile t) {
		zoom.setTarget(maxZoom);

		// Targets the middle of the span. Example: column 2, span 2 gives (2 + 1 - 0.5)*tileWidth.
		panX.setTarget((t.column + t.getColumnSpan() / 2f - 0.5f) * DesignService.tileWidth);
	}

	public final void resetRotation() {
		rotationY.setTarget(0);
		rotationX.setTarget(0);
	}
	
	/**
	 * Shared scratch space for unproject. Slots 0-15 hold the inverse, 16-31 the product, 32-35
	 * the input and 36-39 the result. Calls must not overlap.
	 */
	private static final float[] m = new float[8*5];


	/**
	 * winz 0..1 maps to -1..1, and other values extend along the same ray. Returns 0 and leaves
	 * obj unchanged when w is 0.
	 */
	private static int unproject(float winx, float winy, float winz,
			float[] modelView, float[] proj, int[] viewport, float[] obj) {
		
		// Transformation coordinates normalisees entre -1 et 1

		m[32]=(winx - viewport[0]) * 2 / viewport[2] - 1.0f;
		m[33]=(winy - viewport[1]) * 2 / viewport[3] - 1.0f;
		m[34]=2 * winz - 1.0f;
		m[35]=1;

		
		// Multiplication par les inverses matrices
		Matrix.multiplyMM(m,16, proj, 0, modelView, 0);
		Matrix.invertM(m,0, m,16);

		Matrix.multiplyMV(m,36, m, 0, m, 32);

		if (m[39] == 0.0) {
			return 0;
		}

		obj[0] = m[36] / m[39];
		obj[1] = m[37] / m[39];
		obj[2] = m[38] / m[39];
		return 1;
	}

	/**
	 * Gets the position on the screen of a tile (or of an object with the
	 * position provided) and stores it in screenX and screenY
	 * 
	 * @param x
	 * @param y
	 */
	public final void projectToScreen(float x, float y) {

		float[] screenPos = new float[4];
		GLU.gluProject(x, y, 0, viewMatrix, 0, projectionMatrix, 0, viewport, 0, screenPos,
				0);
		screenX = (int) screenPos[0];
		// GL window y counts up from the bottom, so it is flipped to top-down and truncated.
		screenY = (int) (DesignService.screenHeight - screenPos[1]);
	}

	public int screenX, screenY;

	public float screenOffsetX, screenOffsetY;

	/**
	 * Computes the screen offsets of the view frustrum for any given
	 * coordinates given
	 */
	public void computeScreenOffsets(float screenX, float screenY) {
		float[] wcoord = new float[4];
		unproject((float) screenX,
				(float) (DesignService.screenHeight - screenY), 1,
				viewMatrix, projectionMatrix, viewport, wcoord);

		float[] wcoord2 = new float[4];
		unproject((float) screenX,
				(float) (DesignService.screenHeight - screenY), 10,
				viewMatrix, projectionMatrix, viewport, wcoord2);
		float[] vecDir = new float[4];
		vecDir[0] = wcoord2[0] - wcoord[0];
		vecDir[1] = wcoord2[1] - wcoord[1];
		vecDir[2] = wcoord2[2] - wcoord[2];
		screenOffsetX = wcoord[0];
		screenOffsetX -= wcoord[2] * (vecDir[0] / vecDir[2]);
		screenOffsetY = wcoord[1];
		screenOffsetY -= wcoord[2] * (vecDir[1] / vecDir[2]);
	}

	/**
	 * Compute the edges (left and right) of the view in World coordinates
	 */
	public final void updateEdges() {
		// Edges are sampled at the vertical middle of the screen.
		computeScreenOffsets(0, DesignService.screenHeight / 2);
		viewLeft = screenOffsetX * 1f;
		computeScreenOffsets(DesignService.screenWidth, DesignService.screenHeight / 2);
		viewRight = screenOffsetX * 1f;
	}

	private float viewLeft, viewRight;

	/*
	 * Determines whether a tile is Visible on the Screen or not.
	 * Checks the tile's bounds, widened by boundOffset
	 * (in 3d unit).
	 * This is usefull for culling
	 */
	public final boolean isTileVisible(final Tile t) {
		final float boundOffset = 0f;
		// The tile spans position ±(0.5 + span - 1) tiles. viewLeft and viewRight change only in
		// updateEdges, so it must run after the matrices change.
		if ((t.position.getValue() + 0.5f + (t.getColumnSpan() - 1)) * DesignService.tileWidth >
		viewLeft - boundOffset
		&& (t.position.getValue() - 0.5f - (t.getColumnSpan() - 1)) * DesignService.tileWidth < viewRight
				+ boundOffset)
			return true;
		return false;
	}

	/*
	 * Returns the pan InterFloat, that lets you pan in a smooth way
	 */
	public final InterFloat getPanX() {
		return panX;
	}

	private AverageData panAverage = new AverageData();

	public final float getAveragePanSpeed() {
		return panAverage.getAverage();
	}

	/*
	 * Smoothly pans the camera to the left, by changing the target coordinate
	 * the moving is handled by the InterFloat class.
	 */
	public final void panLeft() {
		// Pans one unit from the current value, widening any pan limit instead of clamping.
		panX.setTargetExpandingLimits(panX.getValue() - 1);
	}
	/*
	 * Smoothly pans the camera to the right
	 */
	public final void panRight() {
		panX.setTargetExpandingLimits(panX.getValue() + 1);
	}

	public final float getScrollVelocity() {
		return scrollVelocity;

	}

	/*
	 * Smoothly goes to the minimum zoom level
	 */
	public final void zoomToMinZoom() {
		zoom.setTarget(minZoom);
	}

	/*
	 * Checks if the camera is currently at its minimum zoom level or not
	 */
	public final boolean isAtMinZoom() {
		// Checks the target, so this is true as soon as the zoom-out starts.
		return Math.abs(zoom.getTarget()-minZoom)<0.003f;
	}

	public final boolean isIdle() {
		
		// Idle requires the scroll settled, zoom at maxZoom, tilt and pan settled and rotation
		// near 0.
		if (FSL.getScene().getActiveScreen().getScroll().isSettled()) {
			if (Math.abs(zoom.getValue() - maxZoom) > 0.0001f) {
				return false;
			}
			
			if (!tilt.isSettled())
				return false;
			
			if ( !panX.isSettled())
				return false;
			
			if (Math.abs(rotation.getValue()) > 0.001f) {
				return false;
			}
			
			return true;
			

		} else
		{
			return false;
		}
	}

	/*
	 * Sets the zoom target to the minimum zoom level
	 */
	public final void snapToMinZoom() {
		zoom.setTarget(minZoom);
	}

	/*
	 * If the zoom target is the maximum zoom level, smoothly goes to the
	 * minimum zoom level, otherwise smoothly goes to the maximum zoom level
	 */
	public final void toggleZoom() {
		if (Math.abs(zoom.getTarget()-maxZoom)<0.001f) {
			snapToMinZoom();
			return;
		} else
			zoom.setTarget(maxZoom);
		
	}

	public final float getZoom() {
		return zoom.getValue();
	}
	
	/*
	 * Makes sure the zoom target does not go below the zoom at dock level.
	 */
	public final void clampZoom() {
		if (zoom.getTarget() < zoomAtDock) {
			zoom.setTarget(zoomAtDock);
		}
	}

	
	/*
	 * Resets the zoom and tilt limits
	 */
	public final void updateLimits() {

		zoom.setLimits(maxZoom, Camera.minZoom);
		// With fewer than 4 rows tilt may range over 1..3; otherwise it is locked at 2. Each call
		// also resets tilt to 2.
		if (DesignService.getInstance().getRowCount() < 4)
			tilt.setLimits(1f, 3f);
		else tilt.setLimits(2f, 2f);
		
		tilt.setImmediate(2f);		
	}

	private boolean firstCalibration = true;

	/*
	 * Recomputes the zoom limits and the zoom at dock level
	 * for the given gap between icons
	 */
	public final void calibrate(int gapBetweenIcons) {
		// Later calibrations keep the current zoom. The first one lands on zoomAtDock.
		Float currentZoom = null;
		if (!firstCalibration)
			currentZoom = zoom.getValue();
		firstCalibration = false;

		rotation.setImmediate(0);
		// Limits are cleared so the sweeps can set any zoom.
		zoom.setLimits(null, null);

		LOG.startTimer();
		float delta;
		int minMinZoom = 0;
		int min = Integer.MAX_VALUE;
		// Determine the minimum zoom of the screen
		for (int i = 1; i < 3000; i++) {
			zoom.setImmediate(1 + (i / 10000f));
			updateMatrices();

			float x = panX.getValue() - 1 * DesignService.tileWidth;
			float y = 2;
			projectToScreen(x, y);
			int screenX0 = screenX;

			x = panX.getValue() + 1 * DesignService.tileWidth;
			y = 2;
			projectToScreen(x, y);

			delta = Math.abs((screenX - screenX0) - gapBetweenIcons * 2);
			if (delta < min) {
				// min is truncated, so a later delta must beat the whole-pixel value. Example:
				// after 3.7, min is 3, so a later 3.2 is not taken.
				min = (int) delta;
				minMinZoom = i;
			}
		}
		LOG.stopTimer();

		LOG.startTimer();
		// Determine the maximum zoom (from left to right side of the screen)
		float minMaxZoomX = Integer.MAX_VALUE;
		float minMaxZoomY = Integer.MAX_VALUE;
		// Sweeps 1.0001 to 1.1999. X keeps the last zoom whose visible width is between 1 and 5. Y
		// keeps the smallest zoom whose height exceeds 5. If none qualifies, each stays at
		// Integer.MAX_VALUE.
		for (int i = 1; i < 2000; i++) {
			zoom.setImmediate(1 + (i / 10000f));
			updateMatrices();

			float x = 0;
			float y = 0;
			computeScreenOffsets(x, y);
			float x0 = screenOffsetX;
			float y0 = screenOffsetY;

			x = DesignService.screenWidth;
			y = DesignService.screenHeight;
			computeScreenOffsets(x, y);
			float x1 = screenOffsetX;
			float y1 = screenOffsetY;

			float dx = x1 - x0;
			float dy = y0 - y1;
			if (dx > 1 && dy > 1 && dx < 5) {
				minMaxZoomX = zoom.getValue();
			}

			if (dx > 1 && dy > 1 && dy > 5) {
				if (zoom.getValue() < minMaxZoomY) {
					minMaxZoomY = zoom.getValue();
				}

			}

		}
		LOG.stopTimer();

		LOG.startTimer();
		// Determine zoom at Dock

		float minDockZoom = Float.MAX_VALUE;
		int dockValue = 2000;
		float minCurrentDelta = Float.MAX_VALUE;

		// Sweeps down from 1.2. It keeps the zoom placing the origin closest to, but more than
		// dockWidth*0.7 pixels above, the bottom. Ties keep the larger zoom.
		for (int i = dockValue; i > 0; i--) {
			zoom.setImmediate(1 + (i / 10000f));
			updateMatrices();

			projectToScreen(0, 0);
			float iconY = DesignService.screenHeight-screenY;

			if (screenY > 0 && iconY > BottomDockCamera.dockWidth*0.7f
					&& iconY < minCurrentDelta) {
				minCurrentDelta = iconY;
				minDockZoom = zoom.getValue();
			}
		}

		zoomAtDock = minDockZoom;
		LOG.stopTimer();

		// Converts the index back. Example: index 878 gives 1.0878.
		maxZoom = ((minMinZoom) / 10000f) + 1;
		minZoom = Math.max(minDockZoom,
				Math.max(minMaxZoomX, minMaxZoomY));

		LOG
				.info(
						"minzoom = %f, maxZoom = %f, zoomAtDock = %f",
						minZoom, maxZoom, zoomAtDock);
		zoom.setLimits(maxZoom, minZoom);

		// Reapplies the zoom limits and resets tilt to 2.
		updateLimits();

		if (currentZoom != null)
			zoom.setImmediate((float) currentZoom);
		else
			zoom.setImmediate(zoomAtDock);
	}
}
