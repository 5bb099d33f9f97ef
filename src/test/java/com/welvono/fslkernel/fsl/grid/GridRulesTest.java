/*
 * Tests the grid placement rules on a wall of 4 × 4 desktops, three of them, holding one tile at
 * column 1, row 0. The infinite grid refuses rows outside 0..3 and taken cells, unless the drop
 * makes or joins a folder. The desktop grids refuse a span that crosses a desktop edge, and the
 * finite one also refuses columns outside the three desktops. Building a grid moves a tile off a
 * taken cell.
 */
package com.welvono.fslkernel.fsl.grid;

import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.FolderTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.DataWall;
import com.welvono.fslkernel.walls.FolderWall;
import com.welvono.fslkernel.walls.Wall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {
	private final Wall wall = new DataWall();
	private final Tile placed = new Tile(1, 0, 1, 1);
	private final Tile moving = new Tile(5, 0, 1, 1);

	/** Desktops of four columns and four rows, three of them; one tile at (1, 0). */
	@Before
	public void wallWithOneTile() {
		SettingsService.wallTilesX = 4;
		SettingsService.wallTilesY = 4;
		SettingsService.numberDesktops = 3;
		wall.getTiles().add(placed);
	}

	@Test
	public void cellsOffTheRowsOrTakenAreRefusedUnlessTheDropMakesAFolder() {
		InfiniteGrid grid = new InfiniteGrid(wall);
		assertTrue(grid.canPlace(moving, 2, 3, 1, 1, false));
		// Rows run 0 to 3, so row 4 and row -1 are off the grid.
		assertFalse(grid.canPlace(moving, 2, 4, 1, 1, false));
		assertFalse(grid.canPlace(moving, 2, -1, 1, 1, false));
		assertFalse(grid.canPlace(moving, 1, 0, 1, 1, false));
		// Same taken cell, but with the drop flag set it is accepted as a folder drop.
		assertTrue(grid.canPlace(moving, 1, 0, 1, 1, true));
		// A tile never blocks its own cell.
		assertTrue(grid.canPlace(placed, 1, 0, 1, 1, false));

		FolderWall folderWall = new FolderWall(new FolderTile(0, 0));
		folderWall.getTiles().add(new Tile(1, 0, 1, 1));
		// On a folder's own wall a drop onto a tile makes no folder, so the taken cell is refused.
		assertFalse(new InfiniteGrid(folderWall).canPlace(moving, 1, 0, 1, 1, true));

		wall.getTiles().add(new FolderTile(3, 0));
		assertTrue(grid.canPlace(moving, 3, 0, 1, 1, true));
		// A folder dropped onto a folder is refused, while a plain tile may join it.
		assertFalse(grid.canPlace(new FolderTile(5, 1), 3, 0, 1, 1, true));
	}

	@Test
	public void desktopGridsKeepTilesOnOneDesktopAndFiniteOnesWithinTheDesktops() {
		InfiniteFractionnedGrid fractionned = new InfiniteFractionnedGrid(wall);
		// Columns 4 and 5 both lie in the desktop 4..7; from 3, the two-column span covers 3 and 4
		// and crosses the edge.
		assertTrue(fractionned.canPlace(moving, 4, 1, 2, 1, false));
		assertFalse(fractionned.canPlace(moving, 3, 1, 2, 1, false));

		FiniteFractionnedGrid finite = new FiniteFractionnedGrid(wall);
		// Three desktops, -1 to 1, give columns -4 to 7, so -5 and 8 are outside.
		assertTrue(finite.canPlace(moving, -4, 1, 1, 1, false));
		assertTrue(finite.canPlace(moving, 7, 1, 1, 1, false));
		assertFalse(finite.canPlace(moving, -5, 1, 1, 1, false));
		assertFalse(finite.canPlace(moving, 8, 1, 1, 1, false));
	}

	@Test
	public void arrangeMovesATileOnATakenCellToTheNearestFreeOne() {
		Tile second = new Tile(1, 0, 1, 1);
		wall.getTiles().add(second);
		// Building the grid arranges the wall: the second tile keeps (1, 0) and the first moves to
		// the nearest free cell, (2, 0).
		new InfiniteGrid(wall);
		assertEquals(1, second.column);
		assertEquals(0, second.row);
		assertEquals(2, placed.column);
		assertEquals(0, placed.row);
	}
}
