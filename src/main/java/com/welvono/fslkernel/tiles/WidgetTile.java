package com.welvono.fslkernel.tiles;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.engine.TextureManager;
import com.welvono.fslkernel.engine.texture.ViewTexture;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.services.SettingsService;
import com.welvono.fslkernel.ui.edittile.EditTileListItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A hosted app widget. Its view is drawn into the tile's texture, and drawn again when the wall
 * asks for a new snapshot.
 */
public class WidgetTile extends Tile {
	private final int appWidgetId;
	private final AppWidgetHostView hostView;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	/** The span covers the widget's minimum size in cells. */
	public WidgetTile(int column, int row, AppWidgetProviderInfo info, int appWidgetId) {
		super(column, row, cells(info.minWidth, SettingsService.wallTilesX), cells(info.minHeight, SettingsService.wallTilesY));
		this.appWidgetId = appWidgetId;
		this.hostView = FSL.getInstance().getAppWidgetHost().createView(FSL.getContext(), appWidgetId, info);
	}

	private static int cells(int pixels, int max) {
		return Math.max(1, Math.min(max, (int) Math.ceil(pixels / (float) DesignService.tileSize)));
	}

	@Override
	public final void init() {
		setTexture(new ViewTexture(Tile.width * spanX, Tile.height * spanY, this));
	}

	/** Lays the widget out at the tile's size and draws it into a new bitmap. */
	public final Bitmap captureBitmap() {
		int w = Tile.width * spanX;
		int h = Tile.height * spanY;
		hostView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		hostView.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		hostView.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The texture is freed and drawn again from the widget at its next bind. */
	public final void updateSnapshot() {
		TextureManager.scheduleDelete(texture);
	}

	public final void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		hostView.setPadding(left, top, right, bottom);
		if (texture != null) {
			updateSnapshot();
		}
	}

	public final int getPaddingLeft() {
		return paddingLeft;
	}

	public final int getPaddingTop() {
		return paddingTop;
	}

	public final int getPaddingRight() {
		return paddingRight;
	}

	public final int getPaddingBottom() {
		return paddingBottom;
	}

	@Override
	public final void fillEditItems(ArrayList items, Resources res) {
		super.fillEditItems(items, res);
		items.add(new EditTileListItem(res, R.string.tile_padding, -1, 1));
	}

	@Override
	public final JSONObject save() throws JSONException {
		return super.save().put("widget", appWidgetId).put("paddingLeft", paddingLeft).put("paddingTop", paddingTop)
				.put("paddingRight", paddingRight).put("paddingBottom", paddingBottom);
	}
}
