/*
 * Drives the dock's view with its own per-frame step. Unlike the base camera it runs no scroll
 * physics or snapping: it only advances pan, zoom and rotation, forces tilt to a fixed value, and
 * lifts the eye by dockOffset. That offset follows how far the main scene camera's zoom has
 * dropped below zoomAtDock, and TopDockCamera reuses it.
 */
package com.welvono.fslkernel.main;

import android.opengl.Matrix;

import com.welvono.fslkernel.services.DesignService;

public class BottomDockCamera extends Camera {
	static float dockWidth = 100;
	float centerX = 128, centerY = 128;
	protected float dockOffset;

	public BottomDockCamera() {
		super();
		getPanX().setImmediate(0);
		tilt.setImmediate(3.25f);
		
		zoom.setLimits(1f, 10f);
		zoom.setImmediate(2.5f);	
		tilt.setLimits(null,null);
	}

	@Override
	public final void update(float dt) {
		getPanX().update(dt);
		Camera mainCamera = FSL.getScene().getMainCamera();
		if (mainCamera.getZoom() < Camera.zoomAtDock) {
			// Example with dockWidth 100: a main zoom at maxZoom gives (1 - 0) * 80 * 0.01 = 0.8,
			// halfway to zoomAtDock gives 0.4, and at or above zoomAtDock the offset is 0.
			dockOffset = (1 - ((mainCamera.getZoom() - Camera.maxZoom) / (Camera.zoomAtDock - Camera.maxZoom)))
					* dockWidth * 0.8f;
			dockOffset *= 0.01f;
		} else
			dockOffset = 0;

		tilt.setImmediate(4.12f);
		tilt.setLimits(null,null);
		zoom.update(dt);
		rotation.update(dt);
		updateMatrices();
	}

	@Override
	protected void updateMatrices() { 
		viewport[0] = 0;
		viewport[1] = 0;
		viewport[2] = DesignService.screenWidth;
		viewport[3] = DesignService.screenHeight;
		
		
		this.eyeY = dockOffset;
		eyeX = getPanX().getValue() + (float) (8 * Math.sin(-rotation.getValue()));
		eyeZ = targetZ + 12.7f;

		Matrix.setLookAtM(viewMatrix, 0, this.eyeX, this.eyeY, eyeZ, getPanX()
				.getValue(), tilt.getValue()+this.eyeY, targetZ, 0.0f, -1.0f, 0.0f);
		float ratio = (float) DesignService.screenWidth / DesignService.screenHeight;
		if (ratio == 0)
			ratio = 1;

		buildPerspectiveMatrix(projectionMatrix,
				45.0f * zoom.getValue(), ratio);

	}
}
