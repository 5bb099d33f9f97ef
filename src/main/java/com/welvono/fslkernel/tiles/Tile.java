package com.welvono.fslkernel.tiles;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.actionbarsherlock.view.ActionMode;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.engine.BitmapFileTexture;
import com.welvono.fslkernel.engine.TextureManager;
import com.welvono.fslkernel.engine.shapes.Face;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.fsl.actionbar.DefaultTileActionMode;
import com.welvono.fslkernel.fsl.tiles.animation.TileAnimation;
import com.welvono.fslkernel.infos.AppInfo;
import com.welvono.fslkernel.infos.ContactInfo;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.BitmapService;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tool.FileTool;
import com.welvono.fslkernel.ui.edittile.EditTileListItem;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslsdk.engine.InterFloat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * One tile of a wall. It covers spanX columns from column and spanY rows from row; in world
 * units a column is DesignService.scale wide and a row is 1 high, column c centred on c * scale.
 * posX and posY ease towards its cell, or follow the finger while it is dragged.
 */
public class Tile implements Cloneable {
	/** Size in pixels of the bitmap a tile is drawn from. */
	public static int width = 128;
	public static int height = 128;
	public static final Face quad = new Face();
	public static final int resizeIconResource = R.drawable.resize_handle;

	public int column;
	public int row;
	protected int spanX;
	protected int spanY;
	public InterFloat posX = new InterFloat(10f);
	public InterFloat posY = new InterFloat(10f);
	/** Lifts the tile towards the viewer while it is held or dragged. */
	private InterFloat lift = new InterFloat(10f);
	protected String label;
	protected Bitmap icon;
	protected Texture texture;
	private Wall wall;
	private TileAnimation animation;
	private boolean floating;

	public Tile(int column, int row, int spanX, int spanY) {
		this.column = column;
		this.row = row;
		this.spanX = spanX;
		this.spanY = spanY;
		posX.setImmediate(column);
		posY.setImmediate(row);
	}

	/** Places the unit quad over w columns and h rows from column x, row y. */
	public static void translateToRect(GL10 gl, float x, float y, float w, float h) {
		gl.glTranslatef((x + (w - 1) * 0.5f) * DesignService.scale, y + h * 0.5f, 0f);
		gl.glScalef(w * DesignService.scale, h, 1f);
	}

	public final void translateToTile(GL10 gl) {
		translateToRect(gl, posX.getValue(), posY.getValue(), spanX, spanY);
	}

	/** x is in columns shifted by half a column, as Wall.pickTile gives it; y is in rows. */
	public final boolean contains(float x, float y) {
		return x >= column && x < column + spanX && y >= row && y < row + spanY;
	}

	public final int getColumnSpan() {
		return spanX;
	}

	public final int getRowSpan() {
		return spanY;
	}

	public final void setPosition(float x, float y) {
		posX.setImmediate(x);
		posY.setImmediate(y);
	}

	/** Eases the tile to its cell. */
	public final void savePosition() {
		posX.setTarget(column);
		posY.setTarget(row);
	}

	public final void update(float dt) {
		posX.update(dt);
		posY.update(dt);
		lift.update(dt);
	}

	public final void draw(GL10 gl, float zoom, boolean shadowPass) {
		gl.glPushMatrix();
		translateToTile(gl);
		gl.glTranslatef(0f, 0f, lift.getValue());
		if (animation != null) {
			animation.draw(gl);
		}
		gl.glColor4f(1f, 1f, 1f, shadowPass ? zoom * 0.3f : zoom);
		draw(gl);
		gl.glPopMatrix();
	}

	/** Draws the tile's face where the quad is placed. */
	public final void draw(GL10 gl) {
		if (texture != null) {
			texture.bind(gl);
		}
		quad.draw(gl);
	}

	public void onClick() {
	}

	/** The action mode shown when the tile is picked. */
	public ActionMode.Callback createActionMode() {
		return new DefaultTileActionMode(this);
	}

	public void fillEditItems(ArrayList items, Resources res) {
		items.add(new EditTileListItem(res, R.string.tile_rename, -1, 0));
	}

	/** Lifts the tile when it is picked. */
	public final void startAnimation() {
		lift.setTarget(0.5f);
	}

	/** While dragged, the tile floats: it is out of the grid and covers no cell. */
	public final void startDrag() {
		floating = true;
	}

	/** Puts a held or dragged tile down. */
	public final void release() {
		floating = false;
		lift.setTarget(0f);
	}

	public final boolean isFloating() {
		return floating;
	}

	public boolean isResizable() {
		return true;
	}

	public final boolean canResize(int newSpanX, int newSpanY) {
		return newSpanX != spanX || newSpanY != spanY;
	}

	public void resize(int newSpanX, int newSpanY, int newRow) {
		spanX = newSpanX;
		spanY = newSpanY;
		row = newRow;
		savePosition();
		FSL.getRenderer().saveLayout();
	}

	public final Wall getWall() {
		return wall;
	}

	public final void setWall(Wall wall) {
		this.wall = wall;
	}

	public final void setAnimation(TileAnimation animation) {
		this.animation = animation;
	}

	public final String getLabel() {
		return label;
	}

	/** A new label is drawn at once on the tile's icon. */
	public final void setLabel(String label) {
		this.label = label;
		if (icon != null) {
			render(icon);
		}
	}

	/** Draws the label and the icon through the chosen tile designer into the tile's texture. */
	protected final void render(Bitmap icon) {
		this.icon = icon;
		setTexture(new Texture(DesignService.createTileDesigner().render(label, icon)));
	}

	/** Draws a shortcut from its string and drawable; a label given earlier is kept. */
	protected final void render(int labelId, int drawableId) {
		if (label == null) {
			label = FSL.getContext().getString(labelId);
		}
		render(BitmapService.fromResource(drawableId));
	}

	protected final void setTexture(Texture texture) {
		releaseTextures();
		this.texture = texture;
	}

	/** Makes the tile's texture. */
	public void init() {
	}

	/** The GL context changed: the texture is loaded again at its next bind. */
	public void reload() {
		if (texture != null) {
			texture.invalidate();
		}
	}

	/** The tile now shows the image file at path. */
	public final void reloadBitmap(String path) {
		setTexture(new BitmapFileTexture(path));
	}

	public final void releaseTextures() {
		if (texture != null) {
			TextureManager.scheduleDelete(texture);
		}
	}

	public void destroy() {
		releaseTextures();
	}

	/** A copy with its own position, on no wall. */
	@Override
	public Tile clone() {
		try {
			Tile copy = (Tile) super.clone();
			copy.posX = new InterFloat(10f);
			copy.posY = new InterFloat(10f);
			copy.lift = new InterFloat(10f);
			copy.setPosition(posX.getValue(), posY.getValue());
			copy.wall = null;
			copy.animation = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The tile as a layout file keeps it. */
	public JSONObject save() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("type", getClass().getSimpleName());
		o.put("column", column);
		o.put("row", row);
		o.put("spanX", spanX);
		o.put("spanY", spanY);
		o.put("label", label);
		return o;
	}

	/**
	 * A tile back from its layout entry, with its texture made. An app or widget that is gone
	 * gives null.
	 */
	public static Tile restore(JSONObject o) throws JSONException {
		String type = o.getString("type");
		int c = o.getInt("column");
		int r = o.getInt("row");
		Tile tile;
		if (type.equals("ApplicationTile")) {
			try {
				ComponentName component = ComponentName.unflattenFromString(o.getString("component"));
				tile = new ApplicationTile(new AppInfo(FSL.getContext().getPackageManager().getActivityInfo(component, 0)), r, c, 1, 1);
			} catch (Exception e) {
				return null;
			}
		} else if (type.equals("ContactTile") || type.equals("HDContactTile")) {
			ContactInfo info = new ContactInfo(o.getString("name"), o.getLong("contact"));
			tile = type.equals("ContactTile") ? new ContactTile(r, c, info) : new HDContactTile(r, c, info);
		} else if (type.equals("WidgetTile")) {
			int id = o.getInt("widget");
			AppWidgetProviderInfo info = AppWidgetManager.getInstance(FSL.getContext()).getAppWidgetInfo(id);
			if (info == null) {
				return null;
			}
			WidgetTile widget = new WidgetTile(c, r, info, id);
			widget.setPadding(o.getInt("paddingLeft"), o.getInt("paddingTop"), o.getInt("paddingRight"), o.getInt("paddingBottom"));
			tile = widget;
		} else if (type.equals("FolderTile")) {
			FolderTile folder = new FolderTile(c, r);
			for (Tile child : restore(o.getJSONArray("tiles"))) {
				folder.addTile(child);
			}
			tile = folder;
		} else if (type.equals("AllApplicationsTile")) {
			tile = new AllApplicationsTile(c, r);
		} else if (type.equals("ContactsWithPhoneNumberTile")) {
			tile = new ContactsWithPhoneNumberTile(c, r);
		} else if (type.equals("SettingsTile")) {
			tile = new SettingsTile(c, r);
		} else if (type.equals("BrowserTile")) {
			tile = new BrowserTile(c, r);
		} else if (type.equals("DialerTile")) {
			tile = new DialerTile(c, r);
		} else {
			return null;
		}
		tile.spanX = o.getInt("spanX");
		tile.spanY = o.getInt("spanY");
		tile.label = o.optString("label", null);
		tile.init();
		return tile;
	}

	public static JSONArray save(List tiles) throws JSONException {
		JSONArray array = new JSONArray();
		for (Object tile : tiles) {
			array.put(((Tile) tile).save());
		}
		return array;
	}

	public static ArrayList<Tile> restore(JSONArray array) throws JSONException {
		ArrayList<Tile> tiles = new ArrayList<Tile>();
		for (int i = 0; i < array.length(); i++) {
			Tile tile = restore(array.getJSONObject(i));
			if (tile != null) {
				tiles.add(tile);
			}
		}
		return tiles;
	}

	/** Writes a layout file: the tiles as a JSON array. */
	public static void writeTiles(List tiles, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(save(tiles).toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			throw new IllegalStateException("cannot save " + path, e);
		}
	}

	/** The tiles of a layout file; none when there is no file. */
	public static ArrayList<Tile> readTiles(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return new ArrayList<Tile>();
		}
		try {
			return restore(new JSONArray(new String(FileTool.readFileBytes(file), "UTF-8")));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + path, e);
		} catch (JSONException e) {
			throw new IllegalStateException("cannot read " + path, e);
		}
	}
}
