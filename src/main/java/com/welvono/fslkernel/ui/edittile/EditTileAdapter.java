/*
 * Lists the edit actions of the tile the renderer is currently editing, turning each
 * EditTileListItem into a row with its title and a left icon; the list is filled once, when the
 * adapter is built.
 */
package com.welvono.fslkernel.ui.edittile;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;

import java.util.ArrayList;

public class EditTileAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Filled only by the edited tile's fillEditItems, so it stays empty, with a count of zero,
	 * when no tile is being edited.
	 */
	private final ArrayList items = new ArrayList();
	
	public EditTileAdapter() {
		Context c = FSL.getInstance();
		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = c.getResources();

		Tile tile = FSL.getRenderer().getEditedTile();
		if (tile!=null) {
			tile.fillEditItems(items, res);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		EditTileListItem item = (EditTileListItem) items.get(pos);
		return item.itemId;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		EditTileListItem item = (EditTileListItem)getItem(pos);
		if (view==null) {
			view = inflater.inflate(R.layout.list_item_image_left, parent, false);			
		}
		
		// The root of the row layout must be a TextView, and the item is kept as its tag.
		TextView tv = (TextView) view;
		tv.setTag(item);
		tv.setText(item.title);
		tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		
		return tv;
	}

}
