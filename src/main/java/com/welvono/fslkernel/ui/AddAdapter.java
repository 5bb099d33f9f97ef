/*
 * Feeds the add dialog a fixed list of entries (shortcut, widget, wallpaper and, when
 * isAddLauncher is true, launcher), each built from a string and a drawable resource. getView
 * shows one add_list_item row per entry, with the label as text and the icon on its left, reusing
 * recycled rows when given one.
 */
package com.welvono.fslkernel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvono.fslkernel.R;

import java.util.ArrayList;

public class AddAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList items = new ArrayList();
	
	public AddAdapter(Context context, boolean isAddLauncher) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();
        // Insertion order fixes each entry's list position, and the dialog's click handler
        // switches on that position, so reordering these lines changes which action each row
        // triggers.
        items.add(new AddAdapterItem(this, res, R.string.add_shortcut, R.drawable.add_shortcut, 0));
        items.add(new AddAdapterItem(this, res, R.string.add_widget, R.drawable.add_widget, 1));

        items.add(new AddAdapterItem(this, res, R.string.add_wallpaper, R.drawable.add_wallpaper, 2));
        // Without the launcher entry the list has three rows and position 3 never occurs.
        if (isAddLauncher) {
        	items.add(new AddAdapterItem(this, res, R.string.add_launcher, R.drawable.add_launcher, 3));
        }
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, the same value the dialog receives as which.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddAdapterItem item = (AddAdapterItem) getItem(position);
		TextView v = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_list_item, parent, false);
		}
		// The cast assumes the root of add_list_item is a TextView; the same view is used whether
		// recycled or freshly inflated.
		v = (TextView)convertView;
		// Tagging the row with its item lets any code holding the view read its entry back.
		v.setTag(item);
		v.setText(item.label);
		v.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return convertView;
	}

}
