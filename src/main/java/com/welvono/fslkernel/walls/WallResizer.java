/*
 * Shows a resize preview for one tile. setTile copies the tile's position and spans, and beginDrag
 * makes the preview visible. updateCursor recomputes the proposed spans and top row from touch
 * points, and drop applies them if the tile and wall accept the rectangle. draw paints a pulsing
 * blue or red rectangle over the proposed area and drawPreview paints the resize icon. Both share
 * a time counter that drives a fade-in, a pulse and, once dragging has stopped past 6 s, a
 * fade-out that clears the tile. updateCursor, drop and isBeyondTile dereference the tile, so
 * setTile must come first.
 */
package com.welvono.fslkernel.walls;

import android.content.Intent;

import com.welvono.fslkernel.engine.TextureManager;
import com.welvono.fslkernel.engine.texture.AdvancedRessourceTexture;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.Tool;
import com.welvono.fslkernel.ui.activities.GetProActivity;

import javax.microedition.khronos.opengles.GL10;

public class WallResizer {
	private Wall wall;
	private boolean visible;
	
	public WallResizer(Wall wall) {
		super();
		this.wall = wall;
		
		// The icon texture is static. The first resizer builds it and registers it with
		// TextureManager for reload, and later instances reuse it.
		if (resourceTexture == null) {
			resourceTexture = new AdvancedRessourceTexture(Tile.resizeIconResource);
			TextureManager.registerReload(resourceTexture);
		}
		
	}
	
	private float time;
	
	public final void draw(GL10 gl, float elapsedSinceLastRedraw) {
		if (tile == null) return;
		time += elapsedSinceLastRedraw;
		// computeAlpha is called here for its side effect: past 6.5 s without dragging, it clears
		// the tile and hides the resizer.
		computeAlpha();
		
		/* We double check the tile, computeAlpha can set it to null */
		if (tile == null) return;
		if (visible == false) return;
		
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		gl.glPushMatrix();
		Tile.translateToRect(gl, startx, starty, spanX, spanY);
		
		// canPlace needs the tile to accept the spans and the wall to accept the rectangle at
		// startx, starty.
		boolean canPlace = canPlace();
		if (canPlace) {
			gl.glColor4f(0.5f, 0.5f, 1f, 0.174f * (float) (Math.cos(time * 3.565f) * 0.217f) + 0.087f);
		} else {
			gl.glColor4f(1, 0.3f, 0.3f, 0.174f * (float) (Math.cos(time * 3.565f) * 0.217f) + 0.087f);			
		}
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		Tile.quad.drawHighlight(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		if (canPlace) {
			gl.glColor4f(0.5f, 0.5f, 1f, 0.522f * (float) (Math.cos(time * 3.565f) * 0.087f) + 0.565f);
		} else {
			gl.glColor4f(1, 0.3f, 0.3f, 0.522f * (float) (Math.cos(time * 3.565f) * 0.087f) + 0.565f);			
		}
		
		gl.glPopMatrix();
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public final void drawPreview(GL10 gl) {
		if (tile == null) return;
		
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		float alpha = computeAlpha();
		gl.glPushMatrix();
		// The icon covers one cell, in the rectangle's last column and first row; with startx 2
		// and spanX 3, that is column 4.
		Tile.translateToRect(gl, startx+spanX-1, starty, 1, 1);
		
		gl.glColor4f(1f, 1f, 1f, alpha);
		resourceTexture.bind(gl);
		Tile.quad.draw(gl);
		gl.glPopMatrix();

		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/* Fades in during the first second, pulses, then fades out after 6s once the drag has ended */
	private float computeAlpha() {
		float alpha = 0f;
		float basicAlpha = (float) (Math.cos(21.39f) * 0.087f + 0.565f);
		// The fade-in is linear: at 0.5 s the alpha is half of basicAlpha.
		if (time < 1f) {
			alpha = basicAlpha * time;
		} else {
			// The fade-out runs from 6 to 6.5 s, with alpha equal to basicAlpha times (6.5 -
			// time); at 6.25 s that is a quarter of basicAlpha.
			if ((time > 6f) && (dragging == false)) {
				float totalTime = 6.5f;
				alpha = basicAlpha - (1 - (totalTime - time)) * basicAlpha;
				
				if (time > 6.5) {
					tile = null;
					visible = false;
					alpha = 0f;
				}
			} else {
				alpha = 0.522f * (float) (Math.cos(time * 3.565f) * 0.087f) + 0.565f;
			}
		}
		return alpha;
	}

	private Tile tile;
	private int startx;
	private int starty;
	private int spanX;
	private int spanY;

	public final void setTile(Tile tile) {
		this.tile = tile;
		this.startx =  this.tile.column;
		this.starty = this.tile.row;
		this.spanX = this.tile.getColumnSpan();
		this.spanY = this.tile.getRowSpan();
		// Resetting time replays the fade-in for each newly set tile.
		this.time = 0;
	}

	public final void clear() {
		tile = null;
		dragging = false;
		visible = false;
	}
	
	private float cursorColumn;

	public final Tile getTile() {
		return tile;
	}

	public final void drop() {
		dragging = false;
		// With dragging now false, setting time to 6 starts the half-second fade-out on the next
		// frame.
		time=6;
		if (canPlace()) {
			// When Tool.isKernelOrFree reports true for the context, GetProActivity is opened
			// instead of resizing the tile.
			if (Tool.isKernelOrFree(FSL.getContext())) {
				Intent intent = new Intent(FSL.getContext(), GetProActivity.class);
				FSL.getInstance().startActivity(intent);
			} else {
				// Only the spans and the top row are passed; the tile's column does not change.
				tile.resize(this.spanX, this.spanY, this.starty);
			}
		}
	}

	private boolean canPlace() {
		if (tile.canResize(this.spanX, this.spanY) == false) {
			return false;
		}
		return wall.canPlaceRect(tile, startx, starty, spanX, spanY);
	}
	
	private boolean dragging;
	private static Texture resourceTexture;
	
	public final void beginDrag() {
		dragging = true;
		visible = true;
	}
	
	/* Drawing cursor (x,y in pixel) */
	public final void updateCursor(float x, float y) {
		Camera camera = wall.getCamera();
		camera.computeScreenLine(x, y);
		// Example: tile at column 2 and screenOffsetX/scale 4.2 give cursorColumn 4.7, so d = 3
		// and spanX = 3.
		cursorColumn = (camera.screenOffsetX/DesignService.scale) + 0.5f;
		float cursorRow = camera.screenOffsetY;
		// The cursor row is clamped to rows 0 through the wall offset minus one.
		if (cursorRow<0) {
			cursorRow = 0;
		}
		if (cursorRow > wall.getOffset() -1) {
			cursorRow = wall.getOffset() -1;
		}
		
		// Width grows rightward from the tile's fixed column and is capped at 8 cells. A cursor at
		// or left of that column gives width 1.
		if (cursorColumn > tile.column) {
			int d = Math.round(cursorColumn) - tile.column;
			spanX = Math.max(1,Math.min(8, d));
		} else {
			spanX = 1;
		}
		
		int currentRow = Math.round(cursorRow);
		// The bottom edge stays at tile.row plus its row span, and the top follows the cursor.
		// With row 3, span 2 and cursor row 1, spanY is 4 and starty is 1; with the cursor at or
		// below row 5, spanY is 1 and starty is 4.
		if (currentRow < tile.row + tile.getRowSpan()) {
			spanY = Math.max(1, Math.min(wall.getOffset(), tile.row + tile.getRowSpan() - currentRow));
			starty = currentRow;
		} else {
			spanY = 1;
			starty = tile.row + tile.getRowSpan() - spanY;
		}
	}
	
	public final boolean isBeyondTile() {
		return cursorColumn > tile.column;
	}
	
	public final boolean isBelowMaxSpan() {
		// The limit of 8 matches the width cap in updateCursor.
		return spanX < 8;
	}
}
