/*
 * Desktop-paged camera: each scroll step moves a whole desktop of wallTilesX tiles, and scroll is
 * bounded to numberDesktops desktops around 0.
 */
package com.welvono.fslkernel.fsl.cameras;

import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;

public class FiniteDesktopsCamera extends InfiniteDesktopsCamera {
	
	public FiniteDesktopsCamera() {
		super();
	}

	@Override
	public final void scrollLeft() {
		// Targets one desktop to the left of the current value; for example, 4 tiles at scale 1.2
		// moves by 4.8.
		scroll.setTarget(scroll.getValue() - SettingsService.wallTilesX * DesignService.scale);
	}

	@Override
	public final void scrollRight() {
		scroll.setTarget(scroll.getValue() + SettingsService.wallTilesX * DesignService.scale);
	}

	@Override
	public final void setScrollBounds(float min, float max) {
		// The arguments are ignored. The bounds match FiniteFractionnedGrid's desktops, e.g. 5
		// desktops give -2..2, and 4 give -2..1.
		int approxMin = -SettingsService.numberDesktops / 2;
		int approxMax = (SettingsService.numberDesktops - 1) / 2;		
		
		// Bounds are in world units, so 5 desktops of 4 tiles at scale 1 give −8..8.
		super.setScrollBounds(approxMin * SettingsService.wallTilesX * DesignService.scale,
				approxMax * SettingsService.wallTilesX * DesignService.scale); 
	}

}
