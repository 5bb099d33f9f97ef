/*
 * Checks splitLabel: null gives no lines, a phrase breaks after a space kept on the first line,
 * and an overlong word is cut to ten characters ending in "..".
 */
package com.welvono.fslkernel.engine.texture;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class SplitLabelTest {
	@Test
	public void labelsBreakAtSpacesIntoShortLinesAndLongWordsAreCut() {
		assertArrayEquals(new String[0], TileDesigner.splitLabel(null));
		assertArrayEquals(new String[] { "Camera" }, TileDesigner.splitLabel("Camera"));
		assertArrayEquals(new String[] { "Google ", "Play Store" }, TileDesigner.splitLabel("Google Play Store"));
		assertArrayEquals(new String[] { "Supercal.." }, TileDesigner.splitLabel("Supercalifragilistic"));
	}
}
