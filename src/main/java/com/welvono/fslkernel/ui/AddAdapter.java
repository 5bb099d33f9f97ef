package com.welvono.fslkernel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AddAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList items = new ArrayList();
	
	public AddAdapter(Context context, boolean isAddLauncher) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();
        // The last argument is the row index. AddDialog.onClick switches on this same order, so
        // keep the two in step.
        items.add(new AddAdapterItem(this, res, 2131361806, 2130837593, 0));
        items.add(new AddAdapterItem(this, res, 2131361813, 2130837595, 1));

        items.add(new AddAdapterItem(this, res, 2131361814, 2130837594, 2));
        // The launcher row is appended last, so rows 0 to 2 keep their positions whether it is
        // shown or not.
        if (isAddLauncher) {
        	items.add(new AddAdapterItem(this, res, 2131361829, 2130837590, 3));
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
		// Ids are simply positions, and they match the which value AddDialog receives.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddAdapterItem item = (AddAdapterItem) getItem(position);
		TextView v = null;
		// Recycled rows are reused as they are. The inflated layout's root has to be a TextView
		// for the cast below.
		if (convertView == null) {
			convertView = inflater.inflate(2130903057, parent, false);
		}
		v = (TextView)convertView;
		v.setTag(item);
		v.setText(item.label);
		v.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return convertView;
	}

}
