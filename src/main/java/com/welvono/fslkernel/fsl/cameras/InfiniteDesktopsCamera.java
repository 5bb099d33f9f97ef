package com.welvono.fslkernel.fsl.cameras;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslsdk.tool.LOG;

public class InfiniteDesktopsCamera extends Camera{

	@Override
	public final void update(float tpf) {
		//
		// Inertia while moving or touched, otherwise snap to the nearest desktop
		//
		if(Math.abs(velocity) > 5.4f || FSL.getRenderer().isTouching()){
			// Value and destination move together, so the eased scroll follows the inertia instead
			// of being pulled back to an older target.
			getScroll().setCurrent(getScroll().getValue() + velocity * tpf);
			getScroll().setTarget(getScroll().getValue() + velocity * tpf);
			
			if(getScroll().isSettled())
				velocity = 0;
			
			LOG.debug("dest = %f", getScroll().getTarget());
		} else {
			final float gridW = DesignService.scale * SettingsService.wallTilesX;
			// Rounds to the nearest desktop boundary in tiles. For example, with scale 1.1 and
			// wallTilesX 4, gridW is 4.4 and target 7 rounds to 2, giving 8 tiles and a
			// snap of 8.8.
			final int nearestGrid = Math.round(getScroll().getTarget() / gridW) * SettingsService.wallTilesX;
			
			float snap = nearestGrid * DesignService.scale;
			getScroll().setTarget(snap);
			
			if(Math.abs(zoom.getValue() - maxZoom) < 0.0007f && zoom.isSettled() && 
					SettingsService.snapZoom)
				zoom.setTarget(maxZoom);
			
			// Skipped when max zoom is already the target, so that snap takes priority.
			if(Math.abs(zoom.getValue() - zoomAtDock) < 0.0013f && zoom.isSettled() && 
					SettingsService.snapZoom && zoom.getTarget() != maxZoom)
				zoom.setTarget(zoomAtDock);
			
			if(Math.abs(zoom.getValue() - minZoom) < 0.001f && zoom.isSettled() && 
					SettingsService.snapZoom)
				zoom.setTarget(minZoom);
		}
		
		//Damp the scroll velocity
		velocity-=(velocity*1.5f)*tpf;
		
		//Tilt camera by checking the speed
		speedAverager.addSample(getScroll().getValue(), tpf);
		tilt.setTarget((speedAverager.getAverage() / (float) DesignService.screenWidth) * 20.0f);

		getScroll().update(tpf);
		zoom.update(tpf);
		offsetY.update(tpf);
		offsetX.update(tpf);
		tilt.update(tpf);
		updateView();
	}

	@Override
	public void scrollLeft(){
		scroll.setTargetExpandingLimits(scroll.getValue() - SettingsService.wallTilesX * DesignService.scale);
	}

	@Override
	public void scrollRight(){
		scroll.setTargetExpandingLimits(scroll.getValue() + SettingsService.wallTilesX * DesignService.scale);
	}
}
