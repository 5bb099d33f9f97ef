/*
 * Gives the top dock a flat, pixel-based camera: updateView sets an orthographic projection the
 * size of the screen and moves the origin to the horizontal centre at centerY, scaled by
 * defaultDistance, and computeScreenLine maps a screen point back into that scaled space.
 */
package com.welvono.fslkernel.fsl.cameras;

import android.opengl.Matrix;
import android.view.View;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.WallLabel;
import com.welvono.fslkernel.services.DesignService;

public class TopDockCamera extends BottomDockCamera {

	@Override
	public final void computeScreenLine(float x, float y) {
		screenOffsetX = (x - centerX) / this.defaultDistance;
		// Subtracting from screenHeight flips Y to match the projection, whose origin is at the
		// bottom edge; 0.25 then shifts the result up by a quarter unit.
		screenOffsetY = (DesignService.screenHeight - (centerY + y)) / this.defaultDistance + 0.25f;
	}
	
	@Override
	protected final void updateView() {
		Matrix.orthoM(projectionMatrix, 0, 0, DesignService.screenWidth, 0, DesignService.screenHeight, 0, 1.0f);
		
		Matrix.setIdentityM(viewMatrix, 0);
		
		centerX = DesignService.screenWidth / 2;
		
		WallLabel f = FSL.getMainView().getWallLabel();
		if (f.getLabelText()!=null && !f.getLabelText().equals("") && f.getVisibility() == View.VISIBLE) {
			f.getHeight();
		}
		
		Matrix.translateM(viewMatrix, 0, centerX, centerY, 0);
		Matrix.scaleM(viewMatrix, 0, defaultDistance, defaultDistance, 0);
	}
}
