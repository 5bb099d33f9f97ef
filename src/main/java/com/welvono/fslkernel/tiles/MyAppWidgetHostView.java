package com.welvono.fslkernel.tiles;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view that holds a hosted widget; a WidgetTile draws it into its texture.
 */
public class MyAppWidgetHostView extends AppWidgetHostView {

	public MyAppWidgetHostView(Context context) {
		super(context);
	}
}
