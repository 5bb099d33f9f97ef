package com.welvono.fslkernel.walls;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welvono.fslkernel.animations.AnimationManager;
import com.welvono.fslkernel.animations.WrapInFolderAnimation;
import com.welvono.fslkernel.engine.shapes.Face;
import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.fsl.grid.Grid;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.main.FSLRenderer;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.tiles.FolderTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.walls.fsl.animation.WallAnimationListener;
import com.welvono.fslkernel.walls.provider.WallProvider;
import com.welvono.fslsdk.engine.InterFloat;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Encapsulates FSL wall
 */
public abstract class Wall implements WallAnimationListener {
	// The list of tiles that belong to this wall
	protected CopyOnWriteArrayList tiles = new CopyOnWriteArrayList();
	/**
	 * Set by subclasses. updateGridBounds checks for null, but the placement checks assume it is
	 * set.
	 */
	protected Grid grid;

	// Wall camera
	protected Camera camera = new Camera();

	private float zoom;

	// The provider(if any) that serves this wall. A provider is an object that
	// provides tile sets for the wall.
	protected WallProvider provider;

	// Tiles's animations
	private AnimationManager animations = new AnimationManager();

	// A flag that indicates whether the wall provider is ready
	protected boolean providerReady;

	/**
	 * Keeps the last scroll ratio while the provider is not ready. It is 0 before the first ready
	 * frame.
	 */
	private float lastZoom = 0;

	private InterFloat zoomAnimation = new InterFloat(5f);
	protected float zOffset = 20;

	private String title;
	protected WallAlerter alerter = new WallAlerter(this);
	
	private Tile heldTile;
	
	private float widgetTimer;
	
	private ArrayList widgetTiles = new ArrayList();
	private WidgetTile currentWidget;

	private Tile overlayTile;

	private WallResizer resizer = new WallResizer(this);
	
	static private int[] blendFactors = new int[] {
		GL10.GL_ZERO,
		GL10.GL_ONE,

		GL10.GL_DST_COLOR,
		GL10.GL_SRC_COLOR,
		GL10.GL_ONE_MINUS_DST_COLOR,
		GL10.GL_ONE_MINUS_SRC_COLOR,
		GL10.GL_SRC_ALPHA,
		GL10.GL_ONE_MINUS_SRC_ALPHA,
		GL10.GL_DST_ALPHA,
		GL10.GL_ONE_MINUS_DST_ALPHA,
		GL10.GL_SRC_ALPHA_SATURATE,
	};
	private Integer width;
	private Integer height;

	public Wall() {
		// Starts fully zoomed in at 0. The range is -zOffset..0, -20..0 with the default offset.
		zoomAnimation.setImmediate(0f);
		zoomAnimation.setLimits(-zOffset, 0f);
	}
	
	public final void setSize(Integer width, Integer height) {
		this.width = width;
		this.height = height;
	}

	protected final boolean containsTile(Tile tile) {
		return getTiles().indexOf(tile) !=(-1);
	}

	public void addTile(Tile tile) {
		tile.setWall(this);
		getTiles().add(tile);
		grid.arrangeTiles();
	}

	/**
	 * Attaches the given wall provider to the wall
	 * 
	 * @param _provider
	 *            Wall provider to attach to the wall
	 */
	public final void setProvider(WallProvider _provider) {
		// The same provider again is a no-op and tiles are kept. A change, including to null,
		// resets the new provider, swaps in an empty list and marks it not ready so drawFrame
		// polls update.
		if (provider != _provider) {
			provider = _provider;
			if (provider != null) {
				provider.reset();
			}
			// A new list rather than clear(): loops already iterating the old CopyOnWriteArrayList
			// keep their snapshot.
			tiles = new CopyOnWriteArrayList();
			providerReady = false;
		}
	}

	/**
	 * Fetches tiles from the attached provider
	 */
	public void update() {
		if (provider != null) {
			// provideTile reports readiness. Until it returns true, drawFrame calls update every
			// frame.
			providerReady = provider.provideTile(this);
			if (providerReady) {
				onProviderReady();
			}
		}
	}

	protected void onProviderReady() {
		updateGridBounds();
	}

	public abstract boolean isLocked();

	public abstract boolean isTileLocked(Tile tile);

	private void drawTile(GL10 gl, Tile tile, boolean shadowPass) {
		if ((FSLRenderer.getDraggedTile() != null) && (tile == FSLRenderer.getDraggedTile())) {
			return;
		}

		if (camera.isTileVisible(tile) == false) {
			return;
		}

		if ((FSL.getRenderer().isEditing()) && (resizer.getTile() == tile)) {
			// While editing, the tile being resized is drawn with half the zoom.
			tile.draw(gl, zoom * 0.5f, shadowPass);
		} else {
			tile.draw(gl, zoom, shadowPass);
		}
	}

	protected float computeZoom() {
		return zoomAnimation.getProgress(); 
	}

	protected void reset() {
		clearTiles();
		FSL.getRenderer().clearCache();
	}

	public void updateGridBounds() {
		int leftColumn = Integer.MAX_VALUE;
		int rightColumn = Integer.MIN_VALUE;

		// Determine the left and right boundaries of tiles relative to the grid
		for (Object o : getTiles()) {
			Tile tile = (Tile) o;

			// Skip ignored tiles
			if (tile.isFloating()) {
				continue;
			}

			// Exclusive right edge: col 3 with span 2 gives 5.
			int tileRow = tile.column + tile.getColumnSpan();

			// If this tile reaches a more right hand position than the last
			// tile
			// alter the right boundary
			if (tileRow > rightColumn) {
				rightColumn = tileRow;
			}

			// If this tile reaches a more left hand position than the last
			// tile
			// alter the left boundary
			if (tile.column < leftColumn) {
				leftColumn = tile.column;
			}
		}

		// If there were no tiles in the wall, the right boundary has not been
		// altered
		if (rightColumn == Integer.MIN_VALUE) {
			rightColumn = 0;
		}

		// If there were no tiles in the wall, the left boundary has not been
		// altered
		if (leftColumn == Integer.MAX_VALUE) {
			leftColumn = 0;
		}

		// Snap camera to grid boundaries
		if (grid != null) {
			grid.snapCamera(leftColumn, rightColumn, camera);
		}
	}

	private void drawGroundShadow(GL10 gl, float zoom) {
		// Draw cubeplane
		if (SettingsService.showWall) {
			gl.glPushMatrix();
			gl.glScalef(DesignService.scale * 400f, (getOffset() + 0.1f), 1);
			// Applied after the scale, 0.5 moves the quad by half its scaled height.
			gl.glTranslatef(0f, 0.5f, 0f);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(SettingsService.red, SettingsService.green,
					SettingsService.blue, SettingsService.alpha * zoom);
			Tile.quad.draw(gl);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * Renders the wall's tiles
	 */
	public final void drawTiles(GL10 gl, float deltaTime) {
		// Draws tiles only, without camera.update, with depth testing and depth writes off. The
		// depth mask is restored at the end.
		camera.applyMatrices(gl);
		gl.glPushMatrix();
		
		zoomAnimation.update(deltaTime);

		// Once the zoom-out settles at -zOffset, reset runs on every frame the wall stays there.
		if ((zoomAnimation.isSettled()==true)&&(zoomAnimation.getTarget()==-zOffset)) {
			reset();
		}

		gl.glTranslatef(0, 0, zoomAnimation.getValue());
		zoom = computeZoom();

		Tile.quad.bindBuffers(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthMask(false);
		
		for (Object o : getTiles()) {
			Tile tile = (Tile) o;
			drawTile(gl, tile, false);
		}
		
		gl.glPopMatrix();
		gl.glDepthMask(true);
	}
	
	public final void drawFrame(GL10 gl, float deltaTime) {
		gl.glPushMatrix();
		
		// Rebuilt every frame from the widget tiles that are actually drawn.
		widgetTiles.clear();

		camera.update(deltaTime);
		camera.applyMatrices(gl);
		zoomAnimation.update(deltaTime);

		if ((zoomAnimation.isSettled()==true)&&(zoomAnimation.getTarget()==-zOffset)) {
			//If we want to zoom out
			
			//Reset the wall and empty cache
			reset();
		}

		gl.glTranslatef(0, 0, zoomAnimation.getValue());

		zoom = computeZoom();

		if (providerReady == false) {
			update();
		}
		
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		Tile.quad.bindBuffers(gl);
		drawGroundShadow(gl, zoom);

		alerter.draw(gl, deltaTime);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		camera.computeEdges();
		
		resizer.draw(gl, deltaTime);
		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		
		if (SettingsService.showReflection) {
			gl.glPushMatrix();
			// Mirrors the scene about y = 0 for the reflection.
			gl.glScalef(1f, -1, 1f);
			
			gl.glPushMatrix();
			gl.glScalef(DesignService.scale * 400f, 2 * getOffset(), 1);
			gl.glTranslatef(0f, 0.5f, 0f);
			
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// Writes alpha only. The 0.5-alpha quad marks where the reflection may show.
			gl.glColorMask(false, false, false, true);
			FSL.getRenderer().texture.bind(gl);
			gl.glColor4f(1,1,1, 0.5f);
			Tile.quad.bindBuffers(gl);
			Tile.quad.draw(gl);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glPopMatrix();
			
			gl.glColorMask(true, true, true, true);
			// Indices 8 and 9 are GL_DST_ALPHA and GL_ONE_MINUS_DST_ALPHA, so the shadow and
			// reflected tiles are weighted by the mask's alpha. Reordering the table changes this.
			gl.glBlendFunc(blendFactors[8], blendFactors[9]);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			drawGroundShadow(gl, 1.0f*zoom);	
			gl.glEnable(GL10.GL_DEPTH_TEST);
			
			gl.glEnable(GL10.GL_ALPHA_TEST);
			// Fragments with alpha of 0.2 or less are discarded.
			gl.glAlphaFunc(GL10.GL_GREATER, 0.2f);
						
			for (Object o : getTiles()) {
				Tile tile = (Tile) o;
				// Only tiles near the floor are reflected. Row 2 with span 1 gives 1 and is drawn;
				// row 3 with span 1 gives 2 and is skipped.
				if (tile.row - tile.getRowSpan() <= 1) {
					drawTile(gl, tile, true);
				}
			}
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glPopMatrix();
			gl.glColorMask(true, true, true, true);

			gl.glDisable(GL10.GL_ALPHA_TEST);

		}
		
		// Draw tiles
		for (Object o : getTiles()) {
			Tile tile = (Tile) o;
			if ((FSLRenderer.getDraggedTile() != null) && (tile == FSLRenderer.getDraggedTile())) {
				continue;
			}
			
			if ((FSL.getRenderer().isEditing()) && (resizer.getTile() == tile)) {
				// Tiles update before the visibility check, so off-screen tiles still animate. The
				// resized tile runs at half speed.
				tile.update(deltaTime * 0.5f);
			} else {
				tile.update(deltaTime);
			}

			if (camera.isTileVisible(tile) == false) {
				continue;
			}

			if (tile instanceof WidgetTile) {
				widgetTiles.add(tile);
			}
			if ((FSL.getRenderer().isEditing()) && (resizer.getTile() == tile)) {
				tile.draw(gl, zoom * 0.5f, false);
			} else {
				tile.draw(gl, zoom, false);
			}
		}

		// Drawn last, with depth testing off, so it lies over all tiles.
		if (overlayTile!=null) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			overlayTile.draw(gl, zoom, false);
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}
		
		// Do tile animations
		animations.updateAll(gl, deltaTime);

		Tile.quad.bindBuffers(gl);
		
		resizer.drawPreview(gl);
		
		Face.unbindBuffers(gl);

		// Every two seconds, one visible widget tile (not the previous one if possible) is updated
		widgetTimer+=deltaTime;
		// The timer is reset to 0, so any time past 2 seconds is dropped.
		if (widgetTimer>2.0f) {
			widgetTimer = 0.0f;
			if (widgetTiles.size()>0) {
				int i;
				if (widgetTiles.size()>=2) {
					// Removing the previous widget avoids picking it twice in a row. The list is
					// rebuilt next frame, so nothing is lost. With 3 visible, one of the other 2
					// is chosen; with 1, that one is always chosen.
					widgetTiles.remove(currentWidget);
				}
				
				// Math.random is below 1, so i stays within 0..size-1.
				i = (int) (Math.random()*widgetTiles.size());
				WidgetTile tile = (WidgetTile) widgetTiles.get(i);
				tile.updateSnapshot();
				
				currentWidget = tile;
			}
				
		}

		gl.glPopMatrix();
	
	}

	/**
	 * Returns this wall's zoom factor
	 * 
	 * @return This wall's zoom factor
	 */
	public final float getZoom() {
		if (providerReady) {
			lastZoom = camera.getScroll().getProgress();
		}
		return lastZoom;
	}
	
	
	/**
	 * Returns a reference to the tile at the specified location or null
	 * 
	 * @param TouchX
	 *            The horizontal position on the wall
	 * @param TouchY
	 *            The vertical position on the wall
	 * @return The tile at the specified location or null if no tile exists at
	 *         that location
	 */

	public final Tile pickTile(float TouchX, float TouchY) {

		// Compute the position on screen space
		camera.computeScreenLine(TouchX, TouchY);

		// The screen offset becomes a tile X with a 0.5 shift. The first tile in list order that
		// contains the point wins.
		float X = camera.screenOffsetX / DesignService.scale + 0.5f;
		float Y = camera.screenOffsetY;

		for (Object o : getTiles()) {
			Tile tile = (Tile) o;
			if (tile.contains(X,Y)) {
				return tile;
			}
		}
		// None of the tiles has been picked
		return null;
	}


	/**
	 * Notifies the resizer to display the selected tile
	 * 
	 * @param tile
	 *            Tile to display
	 */
	public final void beginResize(Tile tile) {
		// Non-resizable tiles are ignored without notice.
		if (tile.isResizable()==false) return;
		resizer.setTile(tile);
	}

	public final Tile findOverlap(int col, int row, Tile tileToFind) {
		// Tests every cell tileToFind would cover at col,row against the inclusive range of each
		// non-floating tile. A tile at col 2 with span 3 covers 2..4. tileToFind itself matches if
		// it is in the list.
		for (int width2 = 0; width2 < tileToFind.getColumnSpan(); width2++) {
			for (int height2 = 0; height2 < tileToFind.getRowSpan(); height2++) {
				for (Object o : getTiles()) {
					Tile tile = (Tile) o;

					int cx = col + width2;
					int cy = row + height2;

					if (cx >= tile.column && cx <= tile.column + tile.getColumnSpan() - 1
							&& cy >= tile.row && cy <= tile.row + tile.getRowSpan() - 1
							&& !tile.isFloating()) {
						return tile;
					}
				}
			}
		}
		return null;
	}

	public final boolean canMoveTo(Tile tile, int c, int r) {
		// Passes true as the last argument, unlike isPlaceable and canPlaceRect.
		return grid.canPlace(tile, c, r, tile.getColumnSpan(), tile.getRowSpan(), true);
	}

	final boolean isPlaceable(Tile tile) {
		int col = tile.column;
		int row = tile.row;

		return grid.canPlace(tile, col, row, tile.getColumnSpan(), tile.getRowSpan(), false);
	}

	final boolean canPlaceRect(Tile tile, int leftColumn, int topRow, 
			int width, int height) {
		return grid.canPlace(tile, leftColumn, topRow, width, height, false);
	}

	protected boolean checkGridRect(Tile tile, int c, int r, int width,int height, 
			boolean noOverlap) {
		return grid.canPlace(tile, c, r, width, height, noOverlap);
	}

	public Tile onTileSelected(Tile tile, float xOffset, float yOffset) {
		alerter.reset();
		resizer.clear();

		alerter.updateTarget(xOffset, yOffset);

		// Animate and return
		tile.startAnimation();
		return tile;
	}
	
	public final void dispatchTouch(float x, float y) {
		if (FSLRenderer.getDraggedTile()!=null) {
			if (alerter!=null) {
				alerter.updateTarget(x, y);
			}
		}
	}

	public final Camera getCamera() {
		return camera;
	}

	protected void onInit() {
	}

	public CopyOnWriteArrayList getTiles() {
		return tiles;
	}

	/**
	 * Releases textures. destroyTile destroys the tile instead, and detachTile keeps its resources
	 * so it can join another wall.
	 */
	public final void removeTile(Tile tile) {
		if (getTiles().indexOf(tile) != (-1)) {
			tile.releaseTextures();
			tile.setWall(null);
			getTiles().remove(tile);
		}
	}

	public final void destroyTile(Tile tile) {
		if (getTiles().indexOf(tile) != (-1)) {
			tile.destroy();
			tile.setWall(null);
			getTiles().remove(tile);
		}
	}

	public final void detachTile(Tile tile) {
		if (getTiles().indexOf(tile) != (-1)) {
			tile.setWall(null);
			getTiles().remove(tile);
		}
	}

	private void clearTiles() {
		// Clear all textures in the tiles
		for (Object o : getTiles()) {
			Tile tile = (Tile) o;
			tile.releaseTextures();
		}
		
		// Remove all tiles
		getTiles().clear();
	}

	public void setupActionBar(ActionBar ab) {
		FSL.getInstance().invalidateOptionsMenu();
	}

	public boolean isSwipeable() {
		return true;
	}

	public final void setTitle(String title) {
		this.title = title;		
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * The wall's area changed: from its height in pixels and its row count the camera calibrates
	 * the zoom limits.
	 */
	public final void resize(int pixelHeight, int rows) {
		camera.calibrate(pixelHeight, rows);
	}

	/**
	 * Drops the dragged tile on the cell the alerter showed last: a free cell takes it, a tile
	 * there becomes a folder holding both, a folder there takes it in. Where it cannot go, it
	 * goes back to its cell. The layout is saved.
	 */
	public final void dropTile(Tile tile) {
		int column = alerter.getLastColumn();
		int row = alerter.getLastRow();
		// The dragged tile still floats here, so it does not count as its own target.
		Tile target = findOverlap(column, row, tile);
		tile.release();
		if (!canMoveTo(tile, column, row)) {
			tile.savePosition();
			return;
		}
		if (tile.getWall() != null) {
			tile.getWall().detachTile(tile);
		}
		if (target instanceof FolderTile) {
			((FolderTile) target).addTile(tile);
			animations.addAnimation(new WrapInFolderAnimation((FolderTile) target, tile));
		} else if (target != null) {
			FolderTile folder = new FolderTile(target.column, target.row);
			detachTile(target);
			folder.addTile(target);
			folder.addTile(tile);
			folder.init();
			addTile(folder);
			animations.addAnimation(new WrapInFolderAnimation(folder, tile));
		} else {
			tile.column = column;
			tile.row = row;
			tile.savePosition();
			addTile(tile);
		}
		updateGridBounds();
		FSL.getRenderer().saveLayout();
	}
	
	public void removeTileAndRefresh(Tile tile) {

		// The tile's wall is left set. Textures are released and the layout saved even when the
		// tile was not in the list. Bounds are recomputed even for a null tile.
		if (getTiles() != null) {
			if (tile != null) {

				if (getTiles().contains(tile)) {
					getTiles().remove(tile);
				}
				tile.releaseTextures();
				FSL.getRenderer().saveLayout();
			}
		}

		updateGridBounds();
	
	}

	public final void setHeldTile(Tile tile) {
		
		heldTile = tile;
	}
	
	public final void releaseHeldTile() {
		if (heldTile!=null) {
			heldTile.release();
			heldTile = null;
			// The renderer is notified only when a tile was actually held.
			FSL.getRenderer().onTileReleased();
		}
		
	}
	
	public final boolean hasHeldTile() {
		return (heldTile!=null);
	}

	public final void resetWall() {
		clearTiles();
		// Requires a provider; unlike setProvider, there is no null check.
		provider.reset();
		providerReady = false;
	}

	public void zoomIn() {
		// Jumps to -zOffset and animates back to 0 at speed 10, twice the zoom-out speed.
		zoomAnimation.setSpeed(10f);
		zoomAnimation.setImmediate(-zOffset);
		zoomAnimation.setTarget(0f);
		camera.setZoomRange();
	}
	
	public void zoomOut() {
		zoomAnimation.setSpeed(5f);
		// Reaching -zOffset makes drawFrame and drawTiles call reset.
		zoomAnimation.setTarget(-zOffset);		
	}

	public final InterFloat getZoomAnimation() {
		return zoomAnimation;
	}
	
	public final Tile getResizingTile() {
		return resizer.getTile();
	}

	 
	public final WallResizer getResizer() {
		return resizer;
	}

	public void onShown() {
		
	}
	
	public final void setOverlayTile(Tile tile) {
		overlayTile = tile;
		
	}
	
	public final AnimationManager getAnimations() {
		return animations;
	}

	public int getOffset() {
		// Sets the height of the ground shadow and reflection quads.
		return SettingsService.wallTilesY;
	}

	public final static void drawTileQuad(GL10 gl, int x, int y, float zoom, float padding) {
		Tile.translateToRect(gl, x, y, zoom, padding);
	}

	public boolean createOptionsMenu(Menu menu) {
		return false;
	}

	public void onOptionsItemSelected(MenuItem item) {
		
	}

	public final Integer getWidth() {
		return width;
	}

	public final Integer getHeight() {
		return height;
	}
}
