/*
 * Holds one row of the tile edit list: its title, read from resources at once, its id and an
 * optional icon.
 */
package com.welvono.fslkernel.ui.edittile;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class EditTileListItem {
	public final CharSequence title;
	public final long itemId;
	public final Drawable icon;
	
	public EditTileListItem(Resources res, int title, int icon, long itemId) {
		this.title = res.getString(title);
		this.itemId = itemId;
		// An icon id of -1 means no icon, which leaves the field null.
		if (icon!=-1) {
			this.icon = res.getDrawable(icon);
		} else {
			this.icon = null;
		}
		
	}
}
