/*
 * Drives the launcher's GL scene and turns touch gestures into wall, tile and dock actions. Each
 * onDrawFrame clears the buffers, then draws in order the background, the plugins, the wall being
 * left, the current wall, the plugin overlay, the lifted tile and the dock, and checks a held
 * finger for a long press. handleDown, onScroll, onFling, onSwipe and onDrag (the release) set the
 * shared flags touching, dragging, dockDragging, scrolling, flinging and scaling, which the frame
 * loop and the other callbacks read. A long press found in onDrawFrame either starts a tile drag
 * or records a grid cell that addTile, addWidget and placeTile later use.
 */
package com.welvono.fslkernel.main;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.background.Background;
import com.welvono.fslkernel.engine.TextureManager;
import com.welvono.fslkernel.engine.texture.RessourceTexture;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.fsl.actionbar.ActionBarService;
import com.welvono.fslkernel.fsl.cameras.Camera;
import com.welvono.fslkernel.plugin.PluginService;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.services.TileAnimationService;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tool.Tool;
import com.welvono.fslkernel.walls.AppDrawerWall;
import com.welvono.fslkernel.walls.DesktopWall;
import com.welvono.fslkernel.walls.MovableWall;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.dockwall.BottomDockWall;
import com.welvono.fslkernel.walls.dockwall.DockMainProvider;
import com.welvono.fslkernel.walls.provider.AllApplicationProvider;
import com.welvono.fslkernel.walls.provider.WallProvider;
import com.welvono.fslsdk.engine.MyGLSurfaceView;
import com.welvono.fslsdk.engine.MyRenderer;
import com.welvono.fslsdk.tool.LOG;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FSLRenderer extends MyRenderer implements GLSurfaceView.Renderer, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Reflection drawable, registered with TextureManager for reload.
     */
    public Texture texture;

    /**
     * Creates the dock first. A renderer built with a dark background opens on the app drawer; any
     * other opens on the desktop.
     */
    public final void setupWalls() {
        this.bottomDock = new BottomDockWall();
        if (this.darkBackground) {
            setCurrentWall(getAppDrawerWall());
        } else {
            showDesktop();
        }
    }

    /**
     * With no desktop yet, this only asks DesktopWall to load one and does not switch walls
     * itself. Otherwise it makes the existing desktop current. FSL is told the desktop is shown in
     * both cases.
     */
    public final void showDesktop() {
        if (this.desktopWall == null) {
            DesktopWall.load(FSL.getInstance(), false);
        } else {
            setCurrentWall(this.desktopWall);
        }
        FSL.getInstance().onDesktopShown();
    }
    /**
     * Static drag state is shared by every renderer instance. dragOffsetX/Y hold the distance, in
     * grid units, from the tile's position to the touch point at long-press time, so the lifted
     * tile keeps that grip point while it follows the finger.
     */
    private static Tile draggedTile = null;
    public static float dragOffsetX = 0.0F;
    public static float dragOffsetY = 0.0F;
    /**
     * Wall that receives the lifted tile on release. It is set from outside through setDragWall,
     * and edge paging during a drag runs only while it is the current wall.
     */
    private static Wall dragWall = null;
    private boolean dragging = false;
    /**
     * Tile picked at touch-down, on the wall or the dock as recorded in pressSource. Taps and long
     * presses act only on this tile.
     */
    private Tile pressedTile;
    private boolean touching;
    private float touchX;
    private float touchY;
    private long touchDownTime;
    /**
     * Grid cell from the last long press on a locked wall. addWidget, addTile and placeTile insert
     * there.
     */
    private int targetColumn;
    private int targetRow;
    /**
     * Start time of the last frame. onDrawFrame takes its time step from the gap to now.
     */
    private long lastFrameTime = SystemClock.elapsedRealtime();
    private DesktopWall desktopWall;
    private boolean scrolling = false;
    private boolean flinging = false;
    private boolean scaling = false;
    private boolean gestureConsumed;
    /**
     * Set once a long press has been acted on, so a finger held still does not repeat it every
     * frame. It is cleared on release.
     */
    private boolean longPressDragStarted;
    Wall currentWall;
    /**
     * Wall being left. It is still drawn behind the current one until clearPreviousWall or
     * clearCache drops it.
     */
    private Wall previousWall;
    private float touchStartX;
    private float touchStartY;
    private BottomDockWall bottomDock;
    private DockMainProvider dockProvider;
    private Tile dragSourceTile;
    private boolean dockDragging;
    private int pressSource; // -1=none, 0=current wall, 1=dock
    private boolean darkBackground;
    /**
     * Last finger position from onSwipe. It stays null until the first move, and onDrawFrame
     * checks for null before edge paging.
     */
    private Float lastX;
    private Float lastY;
    /**
     * Allocated only in kernel mode, the only mode that fills it.
     */
    private float[] frameTimes;
    private int frameCount;
    private PluginService pluginService;
    private Background background;
    private AppDrawerWall appDrawerWall;
    /**
     * While set, each frame advances by 0.00001 s, so animations barely move.
     */
    private boolean frozen;
    private Tile editedTile;

    public FSLRenderer() {
    }

    public FSLRenderer( FSL fsl, boolean darkBackground) {

        if (Tool.isKernel(fsl)) {
            this.frameTimes = new float[250];
        }
        this.texture = new RessourceTexture(R.drawable.reflection);
        TextureManager.registerReload(this.texture);
        this.darkBackground = darkBackground;
        // Plugins load here, but their GL setup waits for onSurfaceCreated.
        this.pluginService = new PluginService();
        this.pluginService.loadPlugin();
    }


    @Override
    public void onDrawFrame(GL10 gl) {

        // elapsed is taken before lastFrameTime moves, so it spans the whole previous frame,
        // sleeps included.
        long elapsed = SystemClock.elapsedRealtime() - this.lastFrameTime;
        this.lastFrameTime = SystemClock.elapsedRealtime();
        ActionBarService.getInstance().clearIfExpired();

        FSL.elapsedSinceSurfaceStart = this.lastFrameTime - MyGLSurfaceView.surfaceStartTime;
        // Outside kernel mode, frames slow down as the surface ages. After 4 s each frame sleeps
        // 15 ms, and after 10 s both sleeps run, 50 ms in all. onSurfaceCreated and
        // onSurfaceChanged restart this clock.
        if (!Tool.isKernel(FSL.getInstance())) {
            if (FSL.elapsedSinceSurfaceStart > 10000L) {
                SystemClock.sleep(35L);
            }
            if (FSL.elapsedSinceSurfaceStart > 4000L) {
                SystemClock.sleep(15L);
            }
        }

        // Time step in seconds, capped at 0.5 so a stall does not make animations jump, with a
        // zero gap raised to 0.01. For example, 800 ms gives 0.5, 16 ms gives 0.016 and 0 ms gives
        // 0.01.
        float delta = (float) elapsed / 1000.0F;
        if (delta > 0.5F) {
            delta = 0.5F;
        }

        if (delta <= 1.0E-6F) {
            delta = 0.01F;
        }
        if (this.frozen) {
            delta = 0.00001F;
        }

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        if (this.background != null) {
            // Depth test is off for the background so it cannot hide anything drawn later.
            gl.glDisable(GL10.GL_DEPTH_TEST);
            this.background.draw(gl, delta);
            gl.glEnable(GL10.GL_DEPTH_TEST);
        }

        if (this.pluginService != null) {
            this.pluginService.update(delta);
            this.pluginService.drawFrame(gl);
        }

        TileAnimationService.update(delta);


        // Draw the previous wall
        if( this.previousWall != null )
        {
            // A hidden desktop is skipped. Any other wall being left has only its tiles drawn.
            if( this.previousWall instanceof DesktopWall == false || ((DesktopWall) this.previousWall).isHidden() == false )
                this.previousWall.drawTiles( gl, delta );
        }

        if (this.currentWall != null) {
            this.currentWall.drawFrame(gl, delta);
            // The dock is checked before the current wall. A check that starts a drag or opens the
            // menu sets longPressDragStarted, so every later check for this touch returns early.
            if (this.touching) {
                long pressDuration = SystemClock.elapsedRealtime() - this.touchDownTime;
                if (SettingsService.showDockBar) {
                    this.checkLongPress(pressDuration, this.bottomDock, 1);
                }
                this.checkLongPress(pressDuration, this.currentWall, 0);
                if (this.dragging && this.lastX != null && draggedTile != null) {
                    float x = this.lastX;
                    float y = this.lastY;
                    // Edge paging during a tile drag. With the finger in the outer 5% of the
                    // screen width and the scroll settled, the camera scrolls that way. On a 1080
                    // px wide screen this means x below 54 or above 1026. dispatchTouch is
                    // repeated each frame, even when the finger does not move.
                    if (dragWall == this.currentWall) {
                        if (x < DesignService.screenWidth * 0.05F && this.currentWall.getCamera().getScroll().isSettled()) {
                            this.currentWall.getCamera().scrollLeft();
                        }
                        if (x > DesignService.screenWidth * 0.95F && this.currentWall.getCamera().getScroll().isSettled()) {
                            this.currentWall.getCamera().scrollRight();
                        }

                        this.currentWall.dispatchTouch(x, y);
                    }
                }

                if (this.dockDragging && this.lastX != null) {
                    float x = this.lastX;
                    float y = this.lastY;
                    // Same paging while resizing, but only where the resizer allows it: leftward
                    // while isBeyondTile holds, rightward while isBelowMaxSpan holds.
                    if (x < DesignService.screenWidth * 0.05F
                            && this.currentWall.getCamera().getScroll().isSettled()
                            && this.currentWall.getResizer().isBeyondTile()) {
                        this.currentWall.getCamera().scrollLeft();
                    }
                    if (x > DesignService.screenWidth * 0.95F && this.currentWall.getCamera().getScroll().isSettled()
                            && this.currentWall.getResizer().isBelowMaxSpan()) {
                        this.currentWall.getCamera().scrollRight();
                    }
                    this.currentWall.dispatchTouch(x, y);
                }
            }
        }


        if (pluginService != null) {
            pluginService.drawOverlay(gl);
        }


        if (draggedTile != null) {
            // The lifted tile is drawn with the current wall's camera, after the wall content, so
            // it shows above the wall tiles.
            this.currentWall.getCamera().applyMatrices(gl);
            Tile.quad.bindBuffers(gl);
            draggedTile.draw(gl, 1.0F, false);
        }

        if (SettingsService.showDockBar) {
            // Clearing depth first keeps the dock in front of everything drawn before it.
            gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
            this.bottomDock.drawFrame(gl, delta);
        }

        if( !FSL.isTranslucent() )
        {
            // On an opaque window the whole buffer gets alpha 1. The color mask limits the clear
            // to the alpha channel, then the mask and a black, alpha 0 clear color are restored
            // for the next frame.
            gl.glColorMask( false, false, false, true );
            gl.glClearColor( 1.0f, 1.0f, 1.0f, 1.0f );
            gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
            gl.glColorMask( true, true, true, true );
            gl.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f );
        }

        // If the previous frame period was under 16 ms, the difference is slept, which caps the
        // rate near 60 frames per second. For example, a 10 ms period adds a 6 ms sleep.
        if (!Tool.isKernel(FSL.getInstance()) && elapsed < 16L) {
            SystemClock.sleep(16L - elapsed);
        }

        if (Tool.isKernel(FSL.getInstance())) {
            // lastFrameTime was set at this frame's start, so this measures only this frame. The
            // log converts the mean of 250 second values to ms: 250 frames of 0.02 s sum to 5,
            // giving 20 ms.
            long frameTime = SystemClock.elapsedRealtime() - this.lastFrameTime;
            this.frameTimes[this.frameCount] = (float) frameTime / 1000.0F;
            ++this.frameCount;
            if (this.frameCount >= 250) {
                float total = 0.0F;

                for (int index = 0; index < 250; ++index) {
                    total += this.frameTimes[index];
                }

                LOG.info("Average time per frame : %f ms", total / 250.0F * 1000.0F);
                this.frameCount = 0;
            }
        }

    }

    /**
     * Acts once the finger has stayed down past the system long-press timeout, with no fling,
     * scroll, scale, drag or resize running, and with the current camera moving slower than 0.15.
     * A pass slows the camera and marks the gesture consumed, so onFling ignores the rest of it. A
     * pressed tile from this same source starts a drag. Otherwise a locked wall records the cell
     * under the finger and opens the add menu.
     */
    private void checkLongPress(long pressDuration, Wall wall, int source) {
        if (wall.isSwipeable() && !this.longPressDragStarted && pressDuration > ViewConfiguration.getLongPressTimeout() && !this.flinging && !this.scrolling && !this.scaling && !this.dragging && this.currentWall.getCamera().getAverageSpeed() < 0.15F && this.currentWall.getCamera().getVelocity() < 0.15F && !this.dockDragging) {
            wall.getCamera().slowDown();
            this.gestureConsumed = true;
            if (this.pressedTile != null && source == this.pressSource) {
                this.longPressDragStarted = true;
                this.dragging = true;
                draggedTile = null;
                wall.getCamera().clampZoomToDock();
                Tile tile = this.pressedTile;
                float x = this.touchX;
                float y = this.touchY;
                LOG.trace();
                this.touchStartX = x;
                this.touchStartY = y;
                this.dragSourceTile = this.pressedTile;
                ActionBarService.getInstance().startTileActionMode(this.pressedTile);
                wall.getCamera().computeScreenLine(x, y);
                // Touch point in grid units minus the tile position. A touch at column 3.4 on a
                // tile at 3 gives 0.4. X is divided by DesignService.scale; y is used as is.
                dragOffsetX = wall.getCamera().screenOffsetX / DesignService.scale - tile.posX.getValue();
                dragOffsetY = wall.getCamera().screenOffsetY - tile.posY.getValue();
                // Starts the desktop resizer on the source tile, which isEditing then reports.
                this.desktopWall.beginResize(this.dragSourceTile);
                wall.setHeldTile(this.pressedTile);
                if (!Tool.isKernel(FSL.getInstance())) {
                    Vibrator vibrator = (Vibrator) FSL.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(35L);
                }
            } else if (wall.isLocked()) {
                wall.getCamera().computeScreenLine(this.touchX, this.touchY);
                // Adding 0.5 rounds the column to the nearest cell: 2.6 gives 3, and 2.4 gives 2.
                // The row is truncated and then clamped below the wall's offset, so row 7 with an
                // offset of 4 becomes 3.
                this.targetColumn = (int) (0.5F + wall.getCamera().screenOffsetX / DesignService.scale);
                this.targetRow = (int) wall.getCamera().screenOffsetY;
                if (this.targetRow < 0) {
                    this.targetRow = 0;
                }

                if (this.targetRow > wall.getOffset() - 1) {
                    this.targetRow = wall.getOffset() - 1;
                }
                // Once per press: the finger staying down does not open the menu again.
                this.longPressDragStarted = true;
                FSL.showAddMenu(wall instanceof DesktopWall);
            }
        }
    }


    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        LOG.trace();
        // -2 is Android's foreground thread priority.
        Process.setThreadPriority(-2);
        MyGLSurfaceView.surfaceStartTime = SystemClock.elapsedRealtime();
        // A new surface brings a new GL context, so textures from the earlier one are released.
        TextureManager.releaseAll(gl10);
        gl10.glEnable(GL10.GL_TEXTURE_2D);
        gl10.glShadeModel(GL10.GL_SMOOTH);
        // Alpha starts at 0.5. An opaque window's alpha pass in onDrawFrame later resets it to 0.
        gl10.glClearColor(0.0F, 0.0F, 0.0F, 0.5F);
        gl10.glClearDepthf(1.0F);
        gl10.glEnable(GL10.GL_DEPTH_TEST);
        gl10.glDepthFunc(GL10.GL_LEQUAL);
        gl10.glDisable(GL10.GL_LIGHTING);
        gl10.glEnable(GL10.GL_BLEND);
        gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        if (pluginService != null) {
            pluginService.create(gl10, eglConfig);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int screenWidth, int screenHeight) {
        LOG.trace();
        MyGLSurfaceView.surfaceStartTime = SystemClock.elapsedRealtime();
        DesignService.getInstance().setScreenSize(screenWidth, screenHeight);


        // A zero height becomes 1 for the viewport and the plugins, while the aspect uses
        // DesignService's stored size. The frustum spans ±aspect horizontally and ±1 vertically,
        // from near 1 to far 100. A 1080 by 1920 portrait screen gives ±0.5625.
        int height = screenHeight == 0 ? 1 : screenHeight;
        gl10.glViewport(0, 0, screenWidth, height);
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        float aspect = (float) DesignService.screenWidth / (float) DesignService.screenHeight;
        gl10.glFrustumf(-aspect, aspect, -1.0F, 1.0F, 1.0F, 100.0F);
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity();

        if (this.pluginService != null) {
            this.pluginService.resize(gl10, screenWidth, height);
        }

        // After a resize, desktop tiles reload and the grid bounds are recomputed.
        if (this.desktopWall != null) {
            for (Tile tile : (CopyOnWriteArrayList<Tile>) this.desktopWall.getTiles()) {
                tile.reload();
            }
            this.desktopWall.updateGridBounds();
        }

    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Zoom is multiplied by the pinch factor. scaling then blocks scrolls, taps and long
        // presses until the next touch-down clears it.
        scaling = true;
        this.currentWall.getCamera().zoomBy(scaleGestureDetector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public boolean onDown(MotionEvent e) {

        LOG.debug("onDown (e.x = %f, e.y = %f)", e.getX(), e.getY());

        return this.handleDown(e.getX(), e.getY());

    }

    /**
     * Records the touch start and resets every per-gesture flag. A touch within 0.33 grid units of
     * the resizing tile's corner (column plus span, row) starts a resize drag. For a tile at
     * column 2 with span 2 and row 1, a touch at 4.2, 1.1 is 0.2 and 0.1 away, so it resizes. The
     * wall is searched before the dock, and the wall's held tile is released unless the press
     * lands on a dock tile.
     */
    public final boolean handleDown(float x, float y) {
        this.touchX = x;
        this.touchY = y;
        LOG.debug("onDown2 (e.x = %f, e.y = %f)", x, y);

        this.touchDownTime = SystemClock.elapsedRealtime();
        this.touching = true;
        this.scaling = false;
        this.flinging = false;
        this.scrolling = false;

        this.gestureConsumed = false;
        this.dockDragging = false;
        this.pressSource = -1;
        Tile tile;
        if (this.currentWall != null) {
            tile = this.currentWall.pickTile(x, y);
            // check if dockdragging
            if (this.currentWall.getResizingTile() != null) {
                // Uses the same +0.5 rounding as the long-press target column.
                float gridX = 0.5F + this.currentWall.getCamera().screenOffsetX / DesignService.scale;
                float gridY = this.currentWall.getCamera().screenOffsetY;
                float px = Math.abs(gridX - (this.currentWall.getResizingTile().column + this.currentWall.getResizingTile().getColumnSpan()));
                float py = Math.abs(gridY - this.currentWall.getResizingTile().row);
                if (this.currentWall.getResizingTile() != null && px < 0.33F && py < 0.33F) {
                    this.dockDragging = true;
                    this.currentWall.getResizer().beginDrag();
                    if (!Tool.isKernel(FSL.getInstance())) {
                        ((Vibrator) FSL.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(35L);
                    }
                }
            }
            this.pressedTile = tile;
            if (tile != null) {
                pressSource = 0;
                this.currentWall.releaseHeldTile();
            }
        }

        if (this.pressedTile == null && SettingsService.showDockBar) {
            this.pressedTile = this.bottomDock.pickTile(x, y);
            pressSource = 1;
        }

        if (this.pressedTile == null && this.currentWall != null) {
            this.currentWall.releaseHeldTile();
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Only horizontal velocity feeds the camera. Flings are ignored during drags and resizes,
        // and after a long press consumed the gesture.
        if (!this.dragging && !this.gestureConsumed && !dockDragging) {
            this.flinging = true;
            this.currentWall.getCamera().addVelocity(velocityX);
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Only the horizontal distance scrolls the camera.
        if (!this.dockDragging && !this.dragging && !this.scaling) {
            this.scrolling = true;
            this.currentWall.getCamera().onScroll(distanceX);
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Lifting the finger only slows the camera; clicks are handled on release in onDrag.
        return this.currentWall.getCamera().slowDown();
    }


    /**
     * Handles finger release. A resize or tile drag ends here, and a lifted tile is dropped on
     * dragWall, which reopens its action mode. Otherwise the release counts as a tap on the tile
     * pressed at touch-down when the press lasted under 150 ms, the camera moved slower than 0.15,
     * and no fling, scroll or scale happened.
     */
    @Override
    public final void onDrag(float x, float y) {
        LOG.trace();

        // Without a drag the tile action bar closes, so a plain tap dismisses it.
        if (!this.dragging) {
            ActionBarService.getInstance().finishActionMode();
        }
        this.touching = false;
        Tile tile;

        if (this.dockDragging) {
            this.currentWall.getResizer().drop();
            this.gestureConsumed = true;
            this.dockDragging = false;
        }
        if (this.dragging) {
            if (draggedTile != null) {
                Wall wall = dragWall;
                if (wall != null) {
                    wall.dropTile(draggedTile);
                }
                ActionBarService.getInstance().startTileActionMode(draggedTile);
            }
            this.currentWall.onShown();

            draggedTile = null;
            this.scrolling = false;
            this.dragging = false;
            this.pressedTile = null;
            this.longPressDragStarted = false;
        } else {
            // Reached after a long press that opened the add menu or a startMoving call. The
            // camera offsets are reset.
            if (this.longPressDragStarted) {
                this.longPressDragStarted = false;
                this.currentWall.getCamera().resetOffsets();
            }

            long pressDuration = SystemClock.elapsedRealtime() - this.touchDownTime;
            if (this.currentWall != null && this.currentWall.getCamera().getAverageSpeed() < 0.15F && !this.flinging && !this.scrolling && !this.scaling && pressDuration < 150L) {
                tile = this.currentWall.pickTile(x, y);
                if (tile != null && tile == this.pressedTile) {
                    // A tap on the tile being edited opens its edit dialog.
                    if (tile == this.currentWall.getResizingTile()) {
                        this.editedTile = tile;
                        FSL.getInstance().showEditTileDialog();
                    } else {
                        tile.onClick();
                    }
                }
            }
            // Dock tiles get the same tap test.
            tile = this.bottomDock.pickTile(x, y);
            if (tile != null && tile == this.pressedTile && this.currentWall.getCamera().getAverageSpeed() < 0.15F && !this.flinging && !this.scrolling && pressDuration < 150L & !this.scaling) {
                tile.onClick();
            }
            // Any resize left in the current wall's resizer is cleared.
            this.cancelDockGesture();
            this.pressedTile = null;
            this.scrolling = false;
        }
    }

    /**
     * While dragging, the tile is lifted only after the finger has moved more than 30 px, counting
     * x plus y, from the long-press point. Moving from (100,100) to (115,120) is 35, so it lifts.
     * The wall's onTileSelected supplies the tile to move, which then follows the finger at the
     * drag offset.
     */
    @Override
    public final void onSwipe(float x, float y) {

        this.lastX = x;
        this.lastY = y;
        if (this.dockDragging) {
            this.currentWall.getResizer().updateCursor(x, y);
        } else if (this.dragging) {
            if (draggedTile == null && this.dragSourceTile != null && Math.abs(this.touchStartX - x) + Math.abs(this.touchStartY - y) > 30.0F) {
                Tile sourceTile = this.dragSourceTile;
                draggedTile = this.currentWall.onTileSelected(sourceTile, x, y);
                draggedTile.startDrag();
                this.currentWall.getCamera().computeScreenLine(x, y);
                draggedTile.setPosition(this.currentWall.getCamera().screenOffsetX / DesignService.scale - dragOffsetX, this.currentWall.getCamera().screenOffsetY - dragOffsetY);
            }

            if (draggedTile != null) {
                this.currentWall.getCamera().computeScreenLine(x, y);
                draggedTile.setPosition(this.currentWall.getCamera().screenOffsetX / DesignService.scale - dragOffsetX, this.currentWall.getCamera().screenOffsetY - dragOffsetY);
            }


            // Every move also reaches the current wall and, when shown, the dock.
            if (this.currentWall != null) {
                this.currentWall.dispatchTouch(x, y);
                if (SettingsService.showDockBar) {
                    this.bottomDock.dispatchTouch(x, y);
                }
            }
        }
    }

    @Override
    public final void onTapCount(int count) {
        // Four taps back out one step at a time: release a held tile, otherwise zoom fully out,
        // otherwise leave a non-desktop wall for the desktop.
        if (count == 4 && this.currentWall != null) {
            if (this.currentWall.hasHeldTile()) {
                this.currentWall.releaseHeldTile();
            } else if (!this.currentWall.getCamera().isNearMinZoom()) {
                this.currentWall.getCamera().resetOffsets();
                this.currentWall.getCamera().zoomToMin();
            } else if (this.currentWall.getCamera().isNearMinZoom() && !(this.currentWall instanceof DesktopWall)) {
                this.showDesktop();
            }
        }

    }

    /**
     * Leaving the desktop ends its editing and hides it. The old wall becomes previousWall and
     * zooms out while the new one zooms in. The UI-side part of the change runs on the UI thread
     * through WallChangeRunnable.
     */
    public final void setCurrentWall(Wall wall) {
        if (this.currentWall != null && this.desktopWall != null && this.currentWall.equals(this.desktopWall)) {
            this.desktopWall.stopEditing();
            this.desktopWall.onHidden();
        }

        this.previousWall = this.currentWall;
        this.currentWall = wall;
        this.currentWall.updateGridBounds();
        FSL.getInstance().runOnUiThread( new WallChangeRunnable(this) );
        wall.zoomIn();
        if ( this.previousWall != null) {
            this.previousWall.zoomOut();
        }

        this.currentWall.onShown();
    }

    public final void clearPreviousWall() {
        this.previousWall = null;
    }

    public final DesktopWall getDesktopWall() {
        return this.desktopWall;
    }

    @Override
    public final void onTouchInput(MotionEvent event) {
        LOG.trace();
        // A touch on empty space toggles the camera zoom.
        if (this.currentWall != null && this.currentWall.pickTile(event.getX(), event.getY()) == null) {
            this.currentWall.getCamera().toggleZoom();
        }

    }

    public final void clearBackground() {
        if (this.background != null) {
            this.background.release();
        }

        this.background = null;
    }

    /**
     * Any earlier background is released before it is replaced.
     */
    public final void loadBackground() {
        if (this.background != null) {
            this.background.release();
        }

        this.background = new Background();
    }

    public final Wall getCurrentWall() {
        return this.currentWall;
    }

    /**
     * Inserts at the cell from the last long press. The desktop is saved afterward, even when the
     * current wall is another MovableWall.
     */
    public final void addWidget(AppWidgetProviderInfo info, int id) {
        if (this.currentWall instanceof MovableWall) {
            ((MovableWall) this.currentWall).addWidget(this.targetColumn, this.targetRow, info, id);
            this.desktopWall.save(FSL.getInstance());
        }

    }

    public final void addTile(Tile tile) {
        this.desktopWall.putTile(this.targetColumn, this.targetRow, tile);
        this.desktopWall.save(FSL.getInstance());
    }

    public final void reloadWall() {
        this.currentWall.onShown();
    }

    public final void placeTile(Tile tile) {
        if (this.currentWall instanceof MovableWall) {
            MovableWall movableWall = (MovableWall) this.currentWall;
            movableWall.setTilePosition(tile, this.targetColumn, this.targetRow);
            movableWall.addTile(tile);
            this.desktopWall.updateGridBounds();
            this.desktopWall.save(FSL.getInstance());
        }

    }

    /**
     * Always uses cell 0,0 and overwrites the stored target cell with it.
     */
    public final void dropTileOnDesktop(Tile tile) {
        this.targetColumn = 0;
        this.targetRow = 0;
        if (this.desktopWall != null) {
            this.desktopWall.setTilePosition(tile, this.targetColumn, this.targetRow);
            this.desktopWall.addTile(tile);
            this.desktopWall.updateGridBounds();
            this.desktopWall.save(FSL.getInstance());
        }

    }

    public final Camera getCamera() {
        return this.currentWall != null ? this.currentWall.getCamera() : null;
    }

    public final Tile getDragSourceTile() {
        return this.dragSourceTile;
    }

    public final BottomDockWall getBottomDock() {
        return this.bottomDock;
    }

    public final boolean isDockDragging() {
        return this.dockDragging;
    }

    /**
     * Built on first use. resetAppDrawer drops it, so the next call builds a new one with a new
     * provider.
     */
    public final Wall getAppDrawerWall() {
        if (this.appDrawerWall == null) {
            this.appDrawerWall = new AppDrawerWall(this.darkBackground);
            this.appDrawerWall.setTitle(FSL.getInstance().getString(R.string.all_applications));
            this.appDrawerWall.setProvider(new AllApplicationProvider());
        }

        return this.appDrawerWall;
    }

    public final WallProvider getDockProvider() {
        if (this.dockProvider == null) {
            this.dockProvider = new DockMainProvider();
        }

        return this.dockProvider;
    }

    public static Tile getDraggedTile() {
        return draggedTile;
    }

    public static void setDragWall(Wall wall) {
        dragWall = wall;
    }

    public final void setDesktopWall(DesktopWall desktopWall) {
        this.desktopWall = desktopWall;
    }

    public final boolean isScrolling() {
        return this.scrolling;
    }

    /**
     * Needs a current wall, since it clears that wall's resizer.
     */
    public final void cancelDockGesture() {
        this.currentWall.getResizer().clear();
    }

    public final void resetAppDrawer() {
        this.appDrawerWall = null;
    }

    /**
     * A finger scrolls the wall: the camera follows it. During a tile drag or a resize it does
     * not, so edge paging can move the camera.
     */
    public final boolean isTouching() {
        return this.touching && !this.dragging && !this.dockDragging;
    }

    /**
     * The desktop is being edited while its resizer holds a tile (from a long press until the
     * handle fades out).
     */
    public final boolean isEditing() {
        return this.desktopWall != null && this.desktopWall.getResizingTile() != null;
    }

    public final Tile getEditedTile() {
        return this.editedTile;
    }

    /**
     * A wall that zoomed out is done with: the renderer stops drawing it.
     */
    public final void clearCache() {
        clearPreviousWall();
    }

    /**
     * Saves the desktop and the static dock, each only when present.
     */
    public final void saveLayout() {
        if (this.desktopWall != null) {
            this.desktopWall.save(FSL.getInstance());
        }
        if (DockMainProvider.dock != null) {
            DockMainProvider.dock.save(FSL.getInstance());
        }
    }

    public final void onTileReleased() {
        ActionBarService.getInstance().finishActionMode();
    }

    /**
     * A tile picked from a wall that hands out copies goes to the desktop.
     */
    public final void notifyTileSelected() {
        if (this.currentWall != this.desktopWall) {
            showDesktop();
        }
    }

    /**
     * Picks the tile up again, as after a long press: the next move drags it and the release drops
     * it.
     */
    public final void startMoving(Tile tile) {
        this.dragSourceTile = tile;
        this.longPressDragStarted = true;
        this.dragging = true;
    }
}
