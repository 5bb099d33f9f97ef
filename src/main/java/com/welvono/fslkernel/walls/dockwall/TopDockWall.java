/*
 * Runs a dock wall that cannot be dragged or flipped and acts as a drop target during tile drags.
 * It starts with no provider. onTileTouched installs a DockTrashProvider for the touched tile and
 * the current wall, and drawTiles fills the wall through that provider whenever it draws with
 * loaded false, then recomputes the width. onTouchEvent highlights the dock tile under the finger,
 * and dispatchTileTouch runs the action of the tile a dragged tile is dropped on, then ends the
 * drag. Both touch paths convert screen coordinates to tile units the same way.
 */
package com.welvono.fslkernel.walls.dockwall;

import android.view.MotionEvent;

import com.welvono.fslkernel.engine.shapes.Face;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.main.TopDockCamera;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.DockTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.WallProvider;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * TopDock show system options (trash, sub wall, etc...).
 *
 */
public class TopDockWall extends Wall {
		
	public TopDockWall() {
		super();
				
		// A copy-on-write list lets the drawing and touch loops iterate while tiles are added
		// elsewhere, without ConcurrentModificationException.
		this.tiles = new CopyOnWriteArrayList<Tile>();
				
		camera = new TopDockCamera();
		WallProvider wallProvider = null;
		// With no provider, updateLayout adds nothing until onTileTouched sets one.
		this.setProvider(wallProvider);
	}
	
	@Override
	public final boolean isDraggable() {
		return false;
	}

	@Override
	public final boolean isFlippable() {
		return false;
	}

	@Override
	public final Tile onTileTouched(Tile tile, MotionEvent event) {
		// Action TOP WALL
		// ADD TRASH OPTION
		this.setProvider(new DockTrashProvider(tile, FSL.getInstance().getCurrentWall()));

		// Returns the touched tile unchanged; the only effect is the provider swap.
		return tile;
	}
	
	@Override
	public final boolean dispatchTileTouch(MotionEvent event, Tile tile) {
		// Build camera 
		camera.unproject(event.getX(), event.getY());
		// The next line divides touchX by tileSize and adds 0.5, so touchX = 0 maps to x = 0.5 and
		// touchX = -tileSize maps to x = -0.5, in tile-column units.
		float z2 = camera.touchX;
		
		// Get position of the current touch (centered on 0)
		float x = (0.5f + (z2/DesignService.tileSize));
		float y = (camera.touchY);
		
		// Search corresponding tile
		for (Tile tile2: tiles) {
			// The first tile containing the point wins, and later tiles are not checked.
			if (tile2.contains(x, y)) {
				// Drag !
				tile2.onDrop(tile);
				// The dropped tile is passed in via onDrop before execute runs the target's
				// action, and the drag is ended on the tile and in FSL only after that.
				tile2.execute();
				tile.endDrag();
				FSL.getInstance().endDrag();
				return true;
			}
		}
		// No dock tile contained the point, so the drag is left running and false is returned.
		return false;
	}
	
	@Override
	public final void updateLayout() {
		if (this.provider != null) {
			// Both providers shown return true, so after one call drawTiles stops calling this
			// until loaded is cleared elsewhere.
			loaded = this.provider.populate(this);
		}
	}
	
	public final void drawTiles(GL10 gl, float offset) {
		// Camera
		camera.update(offset);
		camera.applyMatrices(gl);
		
		gl.glPushMatrix();

		// Fade out the dock after 3 seconds, over 2 seconds
		float factor;
		// With elapsedTime at 4000, factor is 1 - 1000/2000 = 0.5; at 5000 it reaches 0.
		if (FSL.elapsedTime > 3000) {
			factor = (FSL.elapsedTime - 3000f);
			factor = factor / 2000;
			factor = 1 - factor;
		} else {
			factor = 1;
		}

		// Layout runs lazily on draw, and width is recomputed right after because it depends on
		// the tiles just added.
		if (!this.loaded) {
			this.updateLayout();
			this.updateWidth();
		}
		
		// Matrices
		Tile.mesh.bind(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// At this time, all tiles on the wall are updated
		for (Tile tile : this.tiles) {
			// Every tile gets the same offset and the same fade factor.
			tile.update(offset);
			tile.draw(gl, factor, false);
		}

		// Unbinding the mesh bound before the loop and popping the matrix pushed above leave GL
		// state balanced for whatever draws next.
		Face.unbind(gl);
		
		gl.glPopMatrix();
	}
	
	@Override
	public final void onTouchEvent(MotionEvent event) {
		FSLRenderer renderer = FSLRenderer.getInstance();
		// Without a renderer there is no touched-wall target, so the touch is ignored.
		if (renderer == null)
			return;

		// Build camera 
		camera.unproject(event.getX(), event.getY());
		float z2 = camera.touchX;
		
		// Get position of the current touch (centered on 0)
		float x = (0.5f + (z2/DesignService.tileSize));
		float y = (camera.touchY);

		// Search corresponding tile
		for (Tile tile: this.tiles) {
			// Every tile on this wall must be a DockTile, or this cast throws ClassCastException.
			DockTile dockTile = (DockTile)tile;
			
			// Every tile is visited: tiles under the finger are highlighted and the rest
			// unhighlighted, and each match registers this wall as touched.
			if (tile.contains(x, y)) {				
				dockTile.highlight();
				FSLRenderer.setTouchedWall(this);
			} else {
				dockTile.unhighlight();
			}
		}		
	}

	@Override
	public final void updateWidth() {
		// An empty dock still reports a width of one tile.
		if (tiles.size()==0) {
			this.width = 1.0f*DesignService.tileSize;
		} else {
			// Width spans from the leftmost column to the right edge of the rightmost tile; tiles
			// at columns -1 and 1 with width 1 give (2 - (-1)) * tileSize, three tiles wide.
			int minTile = Integer.MAX_VALUE;
			int maxTile = Integer.MIN_VALUE;
			
			for (Tile tile : tiles) {
				if (tile.column+tile.getWidth() > maxTile) {
					maxTile = tile.column+tile.getWidth(); 
				}
				
				if (tile.column < minTile) {
					minTile = tile.column;
				}				
			}

			this.width = 1.0f*(maxTile - minTile)*DesignService.tileSize;
		}		
	}
	
	@Override
	public final int getWallType() {
		return 1;
	}
	
}
