/*
 * Highlights the wall cell where a dragged tile would land. updateTarget turns a touch point into
 * a fractional row and column. draw, called each frame, rounds them, asks the wall whether the
 * tile may move there and paints a pulsing blue or red overlay. The move check is cached per cell
 * in lastColumn and lastRow, and reset() clears that cache so the next draw recomputes it.
 */
package com.welvono.fslkernel.walls;

import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

import javax.microedition.khronos.opengles.GL10;

public class WallAlerter {
	private float time;
	protected boolean blocked;
	protected float column;
	protected float row;
	protected Wall wall;
	/**
	 * Integer.MAX_VALUE marks that no cell has been checked yet, so the first draw after
	 * construction or reset always calls canMoveTo.
	 */
	protected int lastColumn = Integer.MAX_VALUE;
	protected int lastRow = Integer.MAX_VALUE;
	
	public WallAlerter(Wall wall) {
		super();
		this.wall = wall;
	}
	
	public void reset() {
		lastColumn = Integer.MAX_VALUE;
		lastRow = Integer.MAX_VALUE;
	}
	
	/**
	 * Draws the drop target highlight of the dragged tile.
	 * 
	 * @param gl GL context
	 * @param elapsedSinceLastRedraw time elapsed since the last frame
	 */
	public void draw(GL10 gl, float elapsedSinceLastRedraw) {
		Tile dragged = FSLRenderer.getDraggedTile();
		if (dragged == null) return;
	
		int row = Math.round(this.row);
		int column = Math.round(this.column);
		
		// The check is repeated only when the rounded cell changes; otherwise blocked keeps the
		// earlier result.
		if (column!=lastColumn || row!= lastRow) {
			blocked = wall.canMoveTo(dragged, column, row);
		}
		
		lastColumn = column;
		lastRow = row;
		
		Tile overTile = null;
		// When canMoveTo returns true, a tile found overlapping the target supplies the
		// highlight's transform instead of the dragged tile's footprint.
		if (blocked == true) {
			overTile = wall.findOverlap(column, row, dragged);
		}
		
		
		/* Test if we can print it */
		if (row < 0) return;
		// Nothing is drawn where the tile would run past the wall's offset; with offset 4 and row
		// span 2, only rows 0 to 2 are drawn. The cached cell has already been updated at this
		// point.
		if (row > wall.getOffset() - dragged.getRowSpan()) return;
		
		time += elapsedSinceLastRedraw;
		gl.glPushMatrix();
		
		if (overTile == null) {
			Wall.drawTileQuad(gl, column, row, dragged.getColumnSpan(), dragged.getRowSpan());
		} else {
			overTile.translateToTile(gl);
		}
		
		
		
		float rgb = 1;
		// A true check paints blue and registers this wall as the drag wall; false paints red. The
		// alpha pulses about 0.038 around 0.087, with a period near 1.76 s.
		if (blocked) {
			rgb = 0.5f;
			gl.glColor4f(rgb, rgb, 1f, 0.174f * (float) (Math.cos(time * 3.565f) * 0.217f) + 0.087f);
			FSLRenderer.setDragWall(wall);
		} else {
			gl.glColor4f(1, 0.3f, 0.3f, 0.174f * (float) (Math.cos(time * 3.565f) * 0.217f) + 0.087f);
		}
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// Additive blending gives the glow; the last line of draw restores standard alpha
		// blending.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		Tile.quad.drawHighlight(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		if (blocked) {
			gl.glColor4f(rgb, rgb, 1f, 0.522f * (float) (Math.cos(time * 3.565f) * 0.087f) + 0.565f);
		} else {
			gl.glColor4f(1, 0.3f, 0.3f, 0.522f * (float) (Math.cos(time * 3.565f) * 0.087f) + 0.565f);
		}
		
		gl.glPopMatrix();
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void updateTarget(float posx, float posy) {
		wall.getCamera().computeScreenLine(posx, posy);
		// The drag offsets are subtracted so the position refers to the tile's origin rather than
		// the touch point. Only the column is divided by the design scale.
		column = (wall.getCamera().screenOffsetX/DesignService.scale) - FSLRenderer.dragOffsetX;
		row = wall.getCamera().screenOffsetY-FSLRenderer.dragOffsetY;
	}
	
	public final int getLastRow() {
		return lastRow;
	}
	
	public final int getLastColumn() {
		return lastColumn;
	}
}
