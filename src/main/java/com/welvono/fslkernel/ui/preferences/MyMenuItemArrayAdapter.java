/*
 * Shows a list of MyMenuItem entries as settings rows, each with a title and an icon, and reuses a
 * recycled row when the list offers one.
 */
package com.welvono.fslkernel.ui.preferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.ui.MyMenuItem;

import java.util.List;

public class MyMenuItemArrayAdapter extends ArrayAdapter {

	private final Context context;
	private final List items;

	public MyMenuItemArrayAdapter(Context context,
			List items) {
		super(context, R.layout.settings_row, items);
		this.items		= items;
		this.context	= context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// No parent is given, so layout attributes on the row's root are not applied.
			rowView = inflater.inflate(R.layout.settings_row, null);
		}
		MyMenuItem item = (MyMenuItem) items.get(position);

		// A null entry leaves the row's views untouched.
		if (item != null) {
			TextView text = (TextView) rowView.findViewById(R.id.row_body_text);
			// Only the text view is checked for absence, so the icon view must exist in the
			// layout.
			if (text != null) {
				text.setText(item.getTitle());
			}
			ImageView img = (ImageView) rowView.findViewById(R.id.row_icon);
			img.setImageDrawable(item.getIcon());
		}
		return rowView;
	}
}
