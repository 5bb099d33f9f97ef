/*
 * Perspective camera looking along a row of tiles: scroll moves it sideways, zoom scales the field
 * of view, and tilt swings the eye with scrolling speed. Each frame, update applies fling velocity
 * or snapping, advances the interpolated values and rebuilds the view and projection matrices,
 * which applyMatrices loads into GL. Projection helpers map points between world and screen for
 * culling, touch and calibration, and leave their results in public fields. calibrate searches for
 * maxZoom, minZoom, initialOffset and dockPosition, which are static and so shared by every
 * camera.
 */
package com.welvono.fslkernel.fsl.cameras;

import android.opengl.GLU;
import android.opengl.Matrix;

import com.welvono.fslkernel.engine.AverageData;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslsdk.engine.InterFloat;
import com.welvono.fslsdk.engine.InterFloatCloseEnd;
import com.welvono.fslsdk.tool.LOG;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	float centerZ = 0f;
	protected InterFloatCloseEnd scroll = new InterFloatCloseEnd(12f, 0.1f, 10f);
	public InterFloatCloseEnd zoom = new InterFloatCloseEnd(6f, 0.001f, 5f);
	protected static float zoomAtDock;
	protected static int dockPosition;
	private static float initialOffset = 0.0f;
	protected static float maxZoom = 1.8787f;
	private static float dockThreshold = 0.3f;
	protected static float minZoom = 4.25f;
	protected float velocity;
	protected InterFloat offsetX = new InterFloat(12f);
	protected InterFloat offsetY = new InterFloat(12f);
	public InterFloat tilt = new InterFloat(8f);

	float[] viewMatrix = new float[16];
	float[] projectionMatrix = new float[16];
	int[] viewport = new int[4];

	AverageData speedAverager = new AverageData();

	float eyeX;
	float eyeZ;

	private boolean ready = true;
	private float eyeHeight;
	public float screenOffsetX;
	public float screenOffsetY;
	float scrollOffset = 0f;
	public int screenX;
	public int screenY;
	
	public Camera() { 
		setZoomRange();	
		zoom.setImmediate(zoomAtDock);
		tilt.setLimits(-0.5f, 0.5f);		
		scroll.setImmediate(0.325f);
	}

	public void update(float elapsedTime) {
		// On s'aligne sur les tiles si besoin	
		
		if (Math.abs(velocity) > 5.4f || FSL.getRenderer().isTouching()) {		
			// While flinging fast or touching, scroll jumps by velocity × elapsed time and its
			// target moves too, so the interpolator does not pull it back. Velocity is dropped
			// once scroll reports settled.
			scroll.setCurrent(scroll.getValue() + velocity * elapsedTime);
			scroll.setTarget(scroll.getValue() + velocity * elapsedTime);
			if (scroll.isSettled()) {
				velocity = 0f;
			}
		}
		else {
			if (SettingsService.snapTile) {
				// Rounds the target to the nearest whole tile; with scale 1.2, a target of 3.1
				// becomes 3 tiles, which is 3.6.
				int tmp = Math.round(scroll.getTarget() / (1f * DesignService.scale)) * 1;
				scroll.setTarget(tmp * DesignService.scale);			
			}			
			
			if (Math.abs(zoom.getValue() - maxZoom) < 0.0007f && zoom.isNearlySettled() && SettingsService.snapZoom) {				
				zoom.setTarget(maxZoom);
			}
			
			if (Math.abs(zoom.getValue() - zoomAtDock) < 0.0013f && zoom.isNearlySettled() && SettingsService.snapZoom) {				
				// Skipped when the target is already maxZoom, so the dock snap does not override
				// the full-zoom snap above.
				if (zoom.getTarget() != maxZoom)
					zoom.setTarget(zoomAtDock);
			}
			
			if (Math.abs(zoom.getValue() - minZoom) < 0.001f && zoom.isNearlySettled() && SettingsService.snapZoom) {
				zoom.setTarget(minZoom);
			}
		}
		
		//Friction
		velocity -= velocity * 1.5f * elapsedTime;
		
		speedAverager.addSample(scroll.getValue(), elapsedTime);
		
		// Tilt chases the averager's output scaled by 40/screenWidth, with the ±0.5 limits set in
		// the constructor.
		tilt.setTarget(speedAverager.getAverage() / DesignService.screenWidth * 40f);

		//Interfloat's calculation
		scroll.update(elapsedTime);
		zoom.update(elapsedTime);
		offsetY.update(elapsedTime);
		offsetX.update(elapsedTime);
		tilt.update(elapsedTime);

		// Matrices are rebuilt after the interpolators advance, so they reflect this frame's
		// values.
		updateView();
	}

	
	public final void applyMatrices(GL10 gl) {
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadMatrixf(projectionMatrix, 0);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadMatrixf(viewMatrix, 0);
	}
	
	// Fills sm with a perspective projection matrix
	public static void setPerspectiveM(float[] sm, float fovy, float aspect) {
		// The matrix is column-major, indexed sm[row + col*4]. f = tan((π − fovy)/2), which is
		// cot(fovy/2) with fovy in radians, and row 3 copies −z into w for the perspective divide.
		float f = (float) Math.tan(0.5 * (Math.PI - fovy));
		sm[0 + 0 * 4] = f / aspect;
		sm[0 + 1 * 4] = 0;
		sm[0 + 2 * 4] = 0;
		sm[0 + 3 * 4] = 0;
		sm[1 + 0 * 4] = 0;
		sm[1 + 1 * 4] = f;
		sm[1 + 2 * 4] = 0;
		sm[1 + 3 * 4] = 0;
		sm[2 + 0 * 4] = 0;
		sm[2 + 1 * 4] = 0;
		sm[2 + 2 * 4] = -1.001001f;
		sm[2 + 3 * 4] = -0.1001001f;
		sm[3 + 0 * 4] = 0;
		sm[3 + 1 * 4] = 0;
		sm[3 + 2 * 4] = -1f;
		sm[3 + 3 * 4] = 0;
	}

	protected void updateView() {
		updateLookAt(initialOffset);
	}

	
	protected final void updateLookAt(float offset) {
		viewport[0] = 0;
		viewport[1] = 0;
		viewport[2] = DesignService.screenWidth;
		viewport[3] = DesignService.screenHeight;

		// The eye sits 8 units from the look-at point on a circle around it, swung sideways by
		// −tilt. With tilt 0 it is straight in front, at centerZ + 8.
		eyeX  = scroll.getValue() +(float) (Math.sin(-tilt.getValue()) * 8);		
		
		eyeZ = centerZ - (float) (- Math.cos(-tilt.getValue()) * 8);
		
		eyeHeight = offset;
		
		// Eye and target are both shifted by half of wallTilesX tiles minus half a tile, so scroll
		// 0 aims at the middle of the first wallTilesX columns; 4 columns at scale 1 give +1.5.
		float x = scroll.getValue()  + SettingsService.wallTilesX * (DesignService.scale * 0.5f) - DesignService.scale * 0.5f;
		float x2 = eyeX  + SettingsService.wallTilesX * (DesignService.scale * 0.5f) - DesignService.scale * 0.5f;
		
		//eye, center, up)
		Matrix.setLookAtM(viewMatrix, 0, x2, eyeHeight, eyeZ,
				x, eyeHeight, centerZ, 
				0, 1, 0);
		float ratio = (float) DesignService.screenWidth / DesignService.screenHeight;
	    if (ratio == 0.0f) ratio = 1;
		setPerspectiveM(projectionMatrix, 45 * zoom.getValue(), ratio);
    
	}

	
	public final void zoomBy(float factor) {
		// A factor of 1 leaves the target unchanged. A factor of 2 divides it by 1.02, so 3
		// becomes about 2.941, and factors below 1 raise it.
		zoom.setTarget(zoom.getTarget() / (1f - (1f - factor) * 0.02f));
	}

	public final void addVelocity(float velocity) {
		// Fling speed is scaled by 1/200 and inverted, so a fling of 1000 adds −5.
		this.velocity -= velocity / 200f;
	}
	
	public final void onScroll(float val) {
		velocity = 0;
		// Moves of 1 or less are ignored. Larger ones shift scroll by 1% of val and pin the target
		// to it, so it does not spring back.
		if (Math.abs(val) >  1.0f) {
			float factor = (0.01f);
			scroll.setCurrent(scroll.getValue() + factor * val);
			scroll.setTarget(scroll.getValue());
		}		
	}

	public final float getZoomFraction() {		
			// Gives 1 at maxZoom and 0 at minZoom, and 0.5 halfway between them.
			return 1f - (zoom.getValue() - maxZoom)	/ (minZoom - maxZoom);
	}
	
	public final boolean slowDown() {
		velocity = velocity / 100f;
		return true;		
	}

	public final float getTiltFactor() {
		return 0.5f * tilt.getValue() / 1.2f;
		
	}

	public final void centerOnTile(Tile tile) {
		zoom.setTarget(maxZoom);
		scroll.setTarget(tile.column * DesignService.scale);		
	}

	public final void resetOffsets() {
		offsetY.setTarget(0f);
		offsetX.setTarget(0f);
	}

	// Layout: 0-15 inverse matrix, 16-31 projection x modelview, 32-35 input, 36-39 output
	private static final float[] scratch = new float[40];
	
	private static int unproject(float winx, float winy, float winz,  
            float[] model, float[] proj, int[] view,  
            float[] objPos) {
		// Uses the static scratch array shared by all cameras, so calls must not overlap across
		// threads. Results go into objPos only when w is nonzero, and the method returns 1 or 0 to
		// match.
		int result = 0;

		// Transformation of normalized coordinates between -1 and 1  
		scratch[32] = (winx - view[0]) * 2 / view[2] - 1.0f;  
		scratch[33] = (winy - view[1]) * 2 / view[3] - 1.0f;  
		// Window depth 0..1 maps to −1..1; values outside that range, such as 10, give points
		// farther along the same ray.
		scratch[34] = 2.0f * winz - 1.0f;  
		scratch[35] = 1.0f;  

		// Compute projection x modelview, then its inverse  
		Matrix.multiplyMM(scratch, 16, proj, 0, model, 0);  
		Matrix.invertM(scratch, 0, scratch, 16);

		// Objects coordinates 
		Matrix.multiplyMV(scratch, 36, scratch, 0, scratch, 32);
                 
		if (scratch[39] != 0.0) {
			objPos[0] = scratch[36] / scratch[39];  
			objPos[1] = scratch[37] / scratch[39];  
			objPos[2] = scratch[38] / scratch[39];  
			result = 1;
		}
                 
		return result;  
	} 	

	public final void projectToScreen(float x, float y) {
		float[] result = new float[4];
		GLU.gluProject(x, y, 0f, 
							viewMatrix, 0, 
							projectionMatrix, 0, 
							viewport, 0, 
							result, 0);
		
		screenX = (int) result[0];
        // GL window y grows upward, so it is flipped to a top-origin screen y; both values are
        // truncated to int.
        screenY = (int) (DesignService.screenHeight - result[1]);		
	}

	public void computeScreenLine(float touchX, float touchY)
    {
        float[] P = new float[4];
        float[] Q = new float[4];
        // Touch y is flipped, then the pixel is unprojected at window depths 1 and 10 to get two
        // points on its ray.
        unproject(touchX, DesignService.screenHeight - touchY, 1, viewMatrix, projectionMatrix, viewport, P);
        unproject(touchX, DesignService.screenHeight - touchY, 10, viewMatrix, projectionMatrix, viewport, Q);

        float[] d = new float[4];
        d[0] = Q[0] - P[0];
        d[1] = Q[1] - P[1];
        d[2] = Q[2] - P[2];
        // Intersects the ray P + t·d with the plane z = 0, where t = −P.z/d.z.
        screenOffsetX = P[0] - (d[0] / d[2]) * P[2];
        
        screenOffsetY = P[1] - (d[1] / d[2]) * P[2];
    }

	private float leftEdge;
	private float rightEdge;	
	
	public final void computeEdges() {
	    // Stores the world x at z = 0 under the left and right screen edges at mid height, for
	    // isTileVisible. It must be called after the view matrix is current.
	    computeScreenLine(0, DesignService.screenHeight / 2);
	    leftEdge = screenOffsetX;
	    computeScreenLine(DesignService.screenWidth, DesignService.screenHeight / 2);
	    rightEdge = screenOffsetX;		
	}

	public final boolean isTileVisible(Tile tile) {
		// A tile spans posX ± (0.5 + span − 1) in tile units. For example, posX 3 with span 1 and
		// scale 1 covers 2.5..3.5 and counts as visible if that range overlaps the edges.
		return (tile.posX.getValue() + 0.5f + (tile.getColumnSpan() - 1)) * DesignService.scale > leftEdge - 0f&&
			(tile.posX.getValue() - 0.5f - (tile.getColumnSpan() - 1)) * DesignService.scale < rightEdge + 0f;
	}

	public final InterFloat getScroll() {
		return scroll;
	}

	public final float getAverageSpeed() {
		return speedAverager.getAverage();
	}

	public void scrollLeft() {	
		scroll.setTargetExpandingLimits(scroll.getValue() - 1);
	}

	public void scrollRight() {
		scroll.setTargetExpandingLimits(scroll.getValue() + 1);
	}
	
	
	
	
	public final float getVelocity() {
		return this.velocity;
	}

	public final void zoomToMin() {
		zoom.setTarget(minZoom);		
	}

	public final boolean isNearMinZoom() {	
		return Math.abs(zoom.getTarget() - minZoom) < 0.003f;
	}

	/**
	 * True only when no tile is dragged, the bottom dock camera's scroll is settled, and zoom,
	 * scroll lag and tilt are within 0.001, 0.01 and 0.01 of rest respectively.
	 */
	public final boolean isDockedAndStill() {
		//L'englobante
		return 
		FSLRenderer.getDraggedTile() == null &&
		FSL.getRenderer().getBottomDock().getCamera().getScroll().isSettled() &&
		//Vérification de la centricité du Zoom
		!(Math.abs(zoom.getValue() -maxZoom) > 0.001f) && 
		//Vérification de la centricité du Scroll
		!(Math.abs(scroll.getTarget() - scroll.getValue()) > 0.01f) &&
		
		!(Math.abs(tilt.getValue()) > (0.01f));
	}
	

	/**
	 * The same test without the drag check, and with every tolerance at 0.0001.
	 */
	public final boolean isSettledAtDock() {
		//L'englobante
		return 
		FSL.getRenderer().getBottomDock().getCamera().getScroll().isSettled() &&
		//Vérification de la centricité du Zoom
		!(Math.abs(zoom.getValue() -maxZoom) > 0.0001f) && 
		//Vérification de la centricité du Scroll
		!(Math.abs(scroll.getTarget() - scroll.getValue()) > 0.0001f) &&
		
		!(Math.abs(tilt.getValue()) > (0.0001f));
	}


	public final void toggleZoom() {
		// Decides by the target rather than the current value, so a toggle during a transition
		// acts on where the zoom is heading.
		if (Math.abs(zoom.getTarget() - maxZoom) < 0.001f)
			zoom.setTarget(minZoom);
		else
			zoom.setTarget(maxZoom);			
	}

	public final void clampZoomToDock() {
		if (zoom.getTarget() < zoomAtDock)
			zoom.setTarget(zoomAtDock);			
	}
	
	public final void setZoomRange() {
		zoom.setLimits(maxZoom, minZoom);
	}
	
	public final void calibrate(int width, int height) {
		// Step 1 aims for a screen-y gap equal to the width/height ratio; step 2 aims for half of
		// it, to find minZoom.
		float screenRatio = width / (float) height;
		tilt.setImmediate(0f);
		zoom.setLimits(null, null);
		
		int optimalPixelSize = 1;
		LOG.startTimer();
		//First step, calibrating maxZoom
		float min = maxZoom;
		float minDiff = Integer.MAX_VALUE;
		int screenLine = 2;
		float screenY1, screenY2;
		
		// Tries zooms from 1.11005 to 1.14995 in 0.00005 steps. updateView is virtual, so on a
		// subclass the sweep uses that subclass's view.
		for (int i = 1; i < 800; i++) {
			float tmpMaxZoom = 1.11f + i / 20000f;
			
			zoom.setImmediate(tmpMaxZoom);
			updateView();
			// Projects points one tile left and right of the scroll, at heights 2 and 1, and
			// measures the gap between their screen y values.
			projectToScreen(getScroll().getValue() - DesignService.scale * optimalPixelSize, screenLine);
			screenY1 = screenY;
			projectToScreen(getScroll().getValue() + DesignService.scale * optimalPixelSize, screenLine - 1);			
			screenY2 = screenY;
			
			float diff = (screenY2 - screenY1);
			float delta = Math.abs(diff - screenRatio);
			
			if (delta < minDiff) {
				min = tmpMaxZoom;
				minDiff = delta;	
			}
		}
		
		LOG.stopTimer();
		maxZoom = min;		

		//Here is the optimal ratio
		float optimalRatio = (float) width / (height * 2f);
		
		LOG.startTimer();
		min = maxZoom;
		minDiff = Integer.MAX_VALUE;
		
		//optimisation du ratio en haut
		for (int i = 1; i < 800; i++) {
			float tmpMaxZoom = 1.11f + i / 20000f;
			
			zoom.setImmediate(tmpMaxZoom);
			updateView();
			projectToScreen(getScroll().getValue() - DesignService.scale * optimalPixelSize, screenLine);
			screenY1 = screenY;
			projectToScreen(getScroll().getValue() + DesignService.scale * optimalPixelSize, screenLine - 1);			
			screenY2 = screenY;
			
			float diff = (screenY2 - screenY1);
			float delta = Math.abs(diff - optimalRatio);
			
			if (delta < minDiff) {
				min = tmpMaxZoom;
				minDiff = delta;
			}
		}
		minZoom = min;
		LOG.stopTimer();
		zoom.setLimits(maxZoom, minZoom);
		
		LOG.debug("minzoom = %f, maxZoom = %f, zoomAtDock = %f", minZoom, maxZoom, zoomAtDock);
		
		zoom.setImmediate(maxZoom);
		float resolution = (height / 1000f);
		
		DesignService.getInstance();
		float dockSize = DesignService.getDockHeight();
		float optimalOffset = dockSize * 1.1f;
		minDiff = Integer.MAX_VALUE;
		
		//optimisation de l'offset
		for (int i = 1; i < 1000; i++) {
			scrollOffset = i * resolution;
		
			updateLookAt(scrollOffset);
			// Keeps the offset that puts the scroll point at world y height − 1 closest to 1.1 ×
			// the dock height on screen.
			projectToScreen(getScroll().getValue(), height - 1);			
			
			float delta = Math.abs(optimalOffset - screenY);
		
			if (delta < minDiff) {
				min = scrollOffset;
				minDiff = delta;			
			}		
		}
		
		scrollOffset = min;
		
		// Stored statically, so every later updateView of a base camera uses this height.
		initialOffset = min;
		updateLookAt(initialOffset);

		projectToScreen(getScroll().getValue() + DesignService.scale * optimalPixelSize, 0);
		// dockPosition is the screen y of world y 0 at the calibrated offset;
		// BottomDockCamera.calibrateZoom reads it.
		dockPosition = screenY;
	}

	public void setScrollBounds(float min, float max) {
		scroll.setLimits(min, max);
		
	}

}
