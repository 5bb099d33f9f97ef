/*
 * Supplies the shortcut dialog with six fixed entries, each a label and icon loaded from resources
 * once, when the adapter is built. Rows inflate add_list_item as a TextView, reuse recycled views,
 * and show the icon left of the label; ListItem holds one entry's resolved label and icon.
 */
package com.welvono.fslkernel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvono.fslkernel.R;

import java.util.ArrayList;

public class AddShortcutAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList items = new ArrayList();

	public AddShortcutAdapter(Context context) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();
        // Insertion order fixes the list positions that AddShorcutDialog's switch maps to actions;
        // the index argument is kept inside ListItem, while the dialog acts on the position.
        items.add(new ListItem(res, R.string.all_applications, R.drawable.shortcut_all_applications, 0));
        items.add(new ListItem(res, R.string.contacts, R.drawable.shortcut_contacts, 1));
        items.add(new ListItem(res, R.string.settings, R.drawable.shortcut_settings, 2));
        items.add(new ListItem(res, R.string.contacts_wall, R.drawable.shortcut_contacts_wall, 3));
        items.add(new ListItem(res, R.string.browser, R.drawable.shortcut_browser, 4));
        items.add(new ListItem(res, R.string.dialer, R.drawable.shortcut_dialer, 5));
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
		// The id is the position, the same value the dialog's click handler receives.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = (ListItem) getItem(position);
		TextView v = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_list_item, parent, false);
		}
		// The cast assumes the layout's root is a TextView.
		v = (TextView)convertView;
		v.setTag(item);
		v.setText(item.label);
		v.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return convertView;
	}
	public class ListItem {
		public final CharSequence label;
		public final Drawable icon;
		private int index;

		public ListItem(Resources res, int title, int resource, int index) {
			label = res.getString(title);
			// A resource of -1 means no icon, so the row then shows text only.
			if (resource != -1) {
				icon=res.getDrawable(resource);
			} else {
				icon=null;
			}
			this.index = index;
		}
	}
}
