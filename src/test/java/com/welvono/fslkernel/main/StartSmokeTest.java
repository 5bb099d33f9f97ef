package com.welvono.fslkernel.main;

import com.welvono.fslkernel.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartSmokeTest {
	@Test
	public void starts() {
		Frames.start();
		assertNotNull(FSL.getRenderer().getCurrentWall());
		System.out.println("wall " + FSL.getRenderer().getCurrentWall() + " dock " + FSL.getRenderer().getBottomDock().getTiles());
	}
}
