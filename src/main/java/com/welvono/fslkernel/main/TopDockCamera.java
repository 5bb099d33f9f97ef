/*
 * Places the top dock with a pixel-space orthographic projection and a view that moves the origin
 * to (centerX, centerY) and scales one dock unit to dockWidth pixels; computeScreenOffsets turns
 * screen points into dock units around that center.
 */
package com.welvono.fslkernel.main;

import android.opengl.Matrix;
import android.view.View;

import com.welvono.fslkernel.services.DesignService;

public class TopDockCamera extends BottomDockCamera {
	@Override
	public final void computeScreenOffsets(float x, float y) {
		screenOffsetX = (x - centerX) / dockWidth;
		screenOffsetY = (DesignService.screenHeight - (centerY + y))
				/ (dockWidth) + 0.25f;
	}

	@Override
	protected final void updateMatrices() {
		Matrix.orthoM(projectionMatrix, 0, 0, DesignService.screenWidth,
				0, DesignService.screenHeight, 0, 1);

		Matrix.setIdentityM(viewMatrix, 0);
		this.centerX = DesignService.screenWidth / 2;

		WallLabel l = FSL.getMainActivity().getWallLabel();

		int labelOffset = 0;
		if (l.getLabelText() != null && !l.getLabelText().equals("")
				&& l.getVisibility() == View.VISIBLE)
			labelOffset = l.getHeight();

		float bottomY = this.dockWidth / 10f;
		bottomY -= this.dockOffset;
		// Example with screen height 1000, no visible label, dockWidth 100 and dockOffset 0:
		// centerY = 1000 - 0 - 100 + 10 = 910.
		this.centerY = DesignService.screenHeight - labelOffset
				- (dockWidth * 1f) + bottomY;
		Matrix.translateM(viewMatrix, 0, centerX, this.centerY, 0);
		Matrix.scaleM(viewMatrix, 0, dockWidth, dockWidth, 0);

	}
}
