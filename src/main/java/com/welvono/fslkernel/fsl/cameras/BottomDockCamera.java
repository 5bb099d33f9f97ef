/*
 * Camera for the bottom dock. It starts with no zoom limits at maxZoom and advances only scroll
 * and tilt each frame. It keeps the eye fixed at x 0, so scrolling turns the look-at point
 * sideways instead of moving the eye. calibrateZoom fits the zoom and vertical offset to the
 * screen by brute-force search.
 */
package com.welvono.fslkernel.fsl.cameras;

import android.opengl.Matrix;

import com.welvono.fslkernel.services.DesignService;

public class BottomDockCamera extends Camera {
	static float defaultDistance = 100f;
	float centerY = 256/2;
	float centerX = 256/2;

	public BottomDockCamera() {
		getScroll().setImmediate(0f);
		zoom.setLimits(null, null);
		zoom.setImmediate(Camera.maxZoom);
	}
	
	@Override
	public final void update(float elapsedTime) {
		getScroll().update(elapsedTime);
		tilt.update(elapsedTime);
		updateView();
	}
	
	@Override
	protected void updateView() {
		viewport[0] = 0;
		viewport[1] = 0;
		viewport[2] = DesignService.screenWidth;
		viewport[3] = DesignService.screenHeight;
		
		eyeX = 0f;		
		
		// cos(0) is 1, so the eye always sits 8 units in front of centerZ with no tilt applied.
		eyeZ = centerZ - (float) (- Math.cos(0) * 8);
		
		//eye, center, up)
		Matrix.setLookAtM(viewMatrix, 0, eyeX, scrollOffset, eyeZ,
				getScroll().getValue(), scrollOffset	, centerZ, 
				0, 1, 0);
		float ratio = (float) DesignService.screenWidth / DesignService.screenHeight;
	    if (ratio == 0.0f) ratio = 1;
	    
		setPerspectiveM(projectionMatrix, 45 * zoom.getValue(), ratio);
	}

	public final void calibrateZoom() {
		zoom.setImmediate(maxZoom);
		int optimalPixelSize = 1;
		int screenLine = 2;
		
		//First step, calibrating the zoom
		float min = 0;
		float minDiff = Float.MAX_VALUE;
		float screenY1, screenY2;
		
		DesignService.getInstance();
		// The target gap is the screen height below dockPosition. dockPosition is a static set at
		// the end of Camera.calibrate and is 0 before that.
		float optimalZoom = DesignService.getScreenHeight() - dockPosition;
		
		// Sweeps zoom from 1.11005 to 1.14995 in steps of 0.00005, keeping the value whose
		// projected gap between the two points is closest to the target and positive.
		for (int i = 1; i < 800; i++) {
			float tmpMaxZoom = 1.11f + i / 20000f;
			
			zoom.setImmediate(tmpMaxZoom);
			updateView();
			projectToScreen(getScroll().getValue() - DesignService.scale * optimalPixelSize, screenLine);
			screenY1 = screenY;
			projectToScreen(getScroll().getValue() + DesignService.scale * optimalPixelSize, screenLine - 1);			
			screenY2 = screenY;
			
			float diff = screenY2 - screenY1;
			
			float delta = Math.abs(diff - optimalZoom);
			
			if (delta < minDiff && diff > 0) {
				min = tmpMaxZoom;
				minDiff = delta;	
			}
		}			

		zoom.setImmediate(min);
		
		min = 0;
		minDiff = Float.MAX_VALUE;
		DesignService.getInstance();
		float optimalOffset = DesignService.getScreenHeight();
		
		//optimisation de l'offset
		for (int i = 1; i < 1000; i++) {
			// Tries offsets from 0.02 to 19.98 through the base updateLookAt, keeping the one that
			// puts the scroll point at y 0 closest to the screen's bottom edge.
			scrollOffset = i * 0.02f;
		
			updateLookAt(scrollOffset);
			projectToScreen(getScroll().getValue(), 0);			
			
			float delta = Math.abs(optimalOffset - screenY);
		
			if (delta < minDiff) {
				min = scrollOffset;
				minDiff = delta;			
			}		
		}
		
		scrollOffset = min;
	}
}
