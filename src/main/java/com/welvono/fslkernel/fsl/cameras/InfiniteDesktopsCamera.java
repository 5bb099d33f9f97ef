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
		if(Math.abs(velocity) > 5.4f || FSL.getInputHandler().isTouching()){
			// Value and destination move together, so the eased scroll follows the inertia instead
			// of being pulled back to an older target.
			getScroll().setValue(getScroll().getValue() + velocity * tpf);
			getScroll().setDestination(getScroll().getValue() + velocity * tpf);
			
			if(getScroll().isAtLimit())
				velocity = 0;
			
			LOG.debug("dest = %f", getScroll().getDestination());
		} else {
			final int gridW = DesignService.scale * SettingsService.wallTilesX;
			// Rounds to the nearest desktop boundary in tiles. For example, with scale 100 and
			// wallTilesX 4, gridW is 400 and destination 650 rounds to 2, giving 8 tiles and a
			// snap of 800.
			final int nearestGrid = Math.round(getScroll().getDestination() / (float) gridW) * SettingsService.wallTilesX;
			
			int snap = nearestGrid * DesignService.scale;
			getScroll().setDestination(snap);
			
			if(Math.abs(zoom.getValue() - maxZoom) < 0.0007f && zoom.isIdle() && 
					SettingsService.snapZoom)
				zoom.setDestination(maxZoom);
			
			// Skipped when max zoom is already the target, so that snap takes priority.
			if(Math.abs(zoom.getValue() - zoomAtDock) < 0.0013f && zoom.isIdle() && 
					SettingsService.snapZoom && zoom.getDestination() != maxZoom)
				zoom.setDestination(zoomAtDock);
			
			if(Math.abs(zoom.getValue() - minZoom) < 0.001f && zoom.isIdle() && 
					SettingsService.snapZoom)
				zoom.setDestination(minZoom);
		}
		
		//Damp the scroll velocity
		velocity-=(velocity*1.5f)*tpf;
		
		//Tilt camera by checking the speed
		speedAverager.addSample(getScroll().getValue(), tpf);
		tilt.setDestination((speedAverager.getAverage() / (float) DesignService.screenWidth) * 20.0f);

		getScroll().update(tpf);
		zoom.update(tpf);
		offsetY.update(tpf);
		offsetX.update(tpf);
		tilt.update(tpf);
		updateView();
	}

	@Override
	public void scrollLeft(){
		scroll.moveTo(scroll.getValue() - SettingsService.wallTilesX);
	}

	@Override
	public void scrollRight(){
		scroll.moveTo(scroll.getValue() + SettingsService.wallTilesX);
	}
}
