package com.welvono.fslkernel.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.services.TileAnimationService;
import com.welvono.fslkernel.tiles.AllApplicationsTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.ui.AddDialog;
import com.welvono.fslkernel.ui.AddShorcutDialog;
import com.welvono.fslkernel.ui.edittile.EditTileDialog;
import com.welvono.fslkernel.walls.DesktopWall;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslsdk.engine.MyGLSurfaceView;

/**
 * The launcher's activity: a GL view whose FSLRenderer draws the walls, the widget host, and the
 * dialogs and activities around them. The action bar's menu and action modes belong to the
 * current wall.
 */
public class FSL extends SherlockActivity {
	private static FSL instance;
	public static long lastInteractionTime;
	public static boolean backPressed;
	public static long elapsedSinceSurfaceStart;

	/** Dialog 3: the progress of a tile image download. */
	public ProgressDialog progressDialog;
	private FSLRenderer renderer;
	private MyGLSurfaceView surfaceView;
	private LauncherAppWidgetHost appWidgetHost;
	/** A tile started an activity; its tiles come back when the launcher does. */
	private boolean launched;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		SettingsService.load(this);
		surfaceView = new MyGLSurfaceView(this);
		surfaceView.setEGLConfigChooser(new MyConfigChooser());
		if (isTranslucent()) {
			surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		renderer = new FSLRenderer(this, false);
		surfaceView.setRenderer(renderer);
		surfaceView.setFocusableInTouchMode(true);
		setContentView(surfaceView);
		surfaceView.requestFocus();
		appWidgetHost = new LauncherAppWidgetHost(this);
		renderer.setupWalls();
		if (!isTranslucent()) {
			renderer.loadBackground();
		}
	}

	/** Back from another view, such as the search field, goes to the renderer as the GL view's does. */
	@Override
	public void onBackPressed() {
		surfaceView.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		appWidgetHost.startListening();
	}

	@Override
	protected void onStop() {
		super.onStop();
		appWidgetHost.stopListening();
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView.onResume();
		if (launched) {
			launched = false;
			playTileAnimation(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		surfaceView.onPause();
	}

	public static FSL getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static FSLRenderer getRenderer() {
		return instance.renderer;
	}

	public static MyGLSurfaceView getSurfaceView() {
		return instance.surfaceView;
	}

	public static DesktopWall getDesktop() {
		return instance.renderer.getDesktopWall();
	}

	/** With a translucent window the system wallpaper shows through, so none is drawn. */
	public static boolean isTranslucent() {
		return (instance.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0;
	}

	public final LauncherAppWidgetHost getAppWidgetHost() {
		return appWidgetHost;
	}

	/** The add dialog; the launcher row is offered on the desktop. */
	public static void showAddMenu(final boolean isDesktop) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AddDialog().create(instance, isDesktop).show();
			}
		});
	}

	/** The shortcuts dialog. */
	public static void pickWallpaper() {
		new AddShorcutDialog().create(instance).show();
	}

	/** Puts an app drawer tile on the desktop cell that was pressed. */
	public static void addLauncher() {
		Tile tile = new AllApplicationsTile(0, 0);
		tile.init();
		instance.renderer.addTile(tile);
	}

	public final void showEditTileDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new EditTileDialog().createDialog().show();
			}
		});
	}

	public final void onDesktopShown() {
		renderer.resetAppDrawer();
	}

	/** Starts an activity for a tile, the wall's tiles flying apart. */
	public final void launch(Intent intent) {
		playTileAnimation(true);
		launched = true;
		startActivity(intent);
	}

	private void playTileAnimation(final boolean explode) {
		surfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				TileAnimationService.reset();
				for (Object tile : renderer.getCurrentWall().getTiles()) {
					TileAnimationService.addTile((Tile) tile, explode ? DesignService.createExplodeAnimation()
							: DesignService.createExplodeRestoreAnimation());
				}
				TileAnimationService.init();
				TileAnimationService.start();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 3) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(getString(R.string.downloading));
			progressDialog.setCancelable(false);
			return progressDialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * 2: a wallpaper was chosen; 3: a widget was picked, for the pressed cell; 6 and 7: the edited
	 * tile's new label or padding.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && data != null) {
			int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			if (resultCode == RESULT_OK) {
				renderer.addWidget(AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId), appWidgetId);
			} else {
				appWidgetHost.deleteAppWidgetId(appWidgetId);
			}
		}
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 2 && !isTranslucent()) {
			renderer.loadBackground();
		} else if (requestCode == 6) {
			renderer.getEditedTile().setLabel(data.getStringExtra("VALUE"));
			renderer.saveLayout();
		} else if (requestCode == 7) {
			((WidgetTile) renderer.getEditedTile()).setPadding(data.getIntExtra("VALUE_LEFT", 0), data.getIntExtra("VALUE_TOP", 0),
					data.getIntExtra("VALUE_RIGHT", 0), data.getIntExtra("VALUE_BOTTOM", 0));
			renderer.saveLayout();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Wall wall = renderer.getCurrentWall();
		if (wall != null) {
			wall.createOptionsMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		renderer.getCurrentWall().onOptionsItemSelected(item);
		return true;
	}
}
