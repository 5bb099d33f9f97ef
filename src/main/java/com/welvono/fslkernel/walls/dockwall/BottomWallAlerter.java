/*
 * Variant of the drop highlight that always paints a single cell at the touch position, whatever
 * the dragged tile's span. The cell is blue or red depending on the wall's move check. It keeps
 * its own time counter. Its empty reset leaves the cached cell in place between drags, so
 * canMoveTo runs only when the rounded cell differs from the previous draw.
 */
package com.welvono.fslkernel.walls.dockwall;

import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.WallAlerter;

import javax.microedition.khronos.opengles.GL10;

public class BottomWallAlerter extends WallAlerter {
	
	private float time;
	
	public BottomWallAlerter(Wall wall) {
		super(wall);
	}
	
	@Override
	public final void reset() {
		
	}
	
	/**
	 * Draws the one-cell drop target highlight of the dragged tile.
	 * 
	 * @param gl GL context
	 * @param elapsedSinceLastRedraw time elapsed since the last frame
	 */
	@Override
	public final void draw(GL10 gl, float elapsedSinceLastRedraw) {
		Tile dragged = FSLRenderer.getDraggedTile();
		if (dragged == null) return;
		
		int row = Math.round(this.row);
		int column = Math.round(this.column);
		
		if (column!=lastColumn || row!= lastRow) {
			blocked = wall.canMoveTo(dragged, column, row);
		}
		
		lastColumn = column;
		lastRow = row;
		
		
		/* Test if we can print it */
		if (row < 0) return;
		// The bound still uses the dragged tile's row span, even though only one cell is painted.
		if (row > wall.getOffset() - dragged.getRowSpan()) return;
		
		time += elapsedSinceLastRedraw;
		int tileWidth = 1;
		int tileHeight = 1;
		gl.glPushMatrix();
		Wall.drawTileQuad(gl, column, row, tileWidth, tileHeight);
		
		float rgb = 1;
		if (blocked) {
			rgb = 0.5f;
			// Blue alpha pulses between 0.2 and 0.4 and red between 0.4 and 0.6, with a period
			// near 1.57 s.
			gl.glColor4f(rgb, rgb, 1f, (float) (Math.cos(time * 4f) * 0.2f) * 0.5f + 0.3f);
			FSLRenderer.setDragWall(wall);
		} else {
			gl.glColor4f(1, 0.3f, 0.3f, (float) (Math.cos(time * 4f) * 0.2f) * 0.5f + 0.5f);
		}
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		Tile.quad.draw(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}
	
	@Override
	public final void updateTarget(float posx, float posy) {
		wall.getCamera().computeScreenLine(posx, posy);
		// Unlike the parent, no drag offset is subtracted, so the target is the cell under the
		// touch.
		column = (wall.getCamera().screenOffsetX/DesignService.scale);
		row = wall.getCamera().screenOffsetY;
	}
}
