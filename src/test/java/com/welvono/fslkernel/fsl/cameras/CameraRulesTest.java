/*
 * Tests how cameras choose and bound their scroll target. Scroll is in world units where a column
 * is DesignService.scale wide. With the layout below, a desktop is 4 columns × 2 units = 8 units.
 * The plain camera snaps to a column and the desktop cameras to a desktop. The finite camera is
 * also held within three desktops and pages by one desktop.
 */
package com.welvono.fslkernel.fsl.cameras;

import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {
	/** Columns two units wide, desktops of four columns, three desktops. */
	@Before
	public void layout() {
		Frames.start();
		DesignService.scale = 2;
		SettingsService.wallTilesX = 4;
		SettingsService.numberDesktops = 3;
		SettingsService.snapTile = true;
	}

	/**
	 * Sets the scroll, runs one 16 ms update and returns the target the released scroll will move
	 * to.
	 */
	private static float settledTarget(Camera camera, float scroll) {
		camera.getScroll().setImmediate(scroll);
		camera.update(0.016f);
		return camera.getScroll().getTarget();
	}

	@Test
	public void releasedScrollSnapsToAColumnOrToADesktop() {
		// 2.7 is nearer column edge 2 than 4; 10 is nearest desktop start 8; 3 is nearer 0 than 8.
		assertEquals(2f, settledTarget(new Camera(), 2.7f), 0.001f);
		assertEquals(8f, settledTarget(new InfiniteDesktopsCamera(), 10f), 0.001f);
		assertEquals(0f, settledTarget(new InfiniteDesktopsCamera(), 3f), 0.001f);
	}

	@Test
	public void finiteDesktopsBoundTheScrollAndPageByADesktop() {
		FiniteDesktopsCamera camera = new FiniteDesktopsCamera();
		// Three desktops, -1 to 1, bound the scroll to -8..8, so targets of ±100 are clamped.
		camera.setScrollBounds(0, 0);
		camera.getScroll().setTarget(100);
		assertEquals(8f, camera.getScroll().getTarget(), 0.001f);
		camera.getScroll().setTarget(-100);
		assertEquals(-8f, camera.getScroll().getTarget(), 0.001f);

		// Both pages count from the scroll value 0 rather than the last target: right gives 8,
		// then left gives -8.
		camera.getScroll().setImmediate(0);
		camera.scrollRight();
		assertEquals(8f, camera.getScroll().getTarget(), 0.001f);
		camera.scrollLeft();
		assertEquals(-8f, camera.getScroll().getTarget(), 0.001f);

		SettingsService.numberDesktops = 4; // desktops -2 to 1
		// Bounds are set again after the desktop count changes; four desktops give -16..8.
		camera.setScrollBounds(0, 0);
		camera.getScroll().setTarget(100);
		assertEquals(8f, camera.getScroll().getTarget(), 0.001f);
		camera.getScroll().setTarget(-100);
		assertEquals(-16f, camera.getScroll().getTarget(), 0.001f);
	}

	@Test
	public void infiniteDesktopsPageByADesktop() {
		InfiniteDesktopsCamera camera = new InfiniteDesktopsCamera();
		camera.getScroll().setImmediate(0);
		camera.scrollRight();
		assertEquals(8f, camera.getScroll().getTarget(), 0.001f);
	}

	@Test
	public void progressIsZeroWhileTheScrollHasNoBounds() {
		assertEquals(0f, new Camera().getScroll().getProgress(), 0f);
	}
}
