/*
 * Supplies an app widget host bound to the context from FSL with host id 0, creating a
 * MyAppWidgetHostView for every widget view it hosts.
 */
package com.welvono.fslkernel.tiles;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.welvono.fslkernel.main.FSL;

public class MyAppWidgetHost extends AppWidgetHost {

	protected MyAppWidgetHost() {
		super(FSL.getContext(), 0);
	}
	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new MyAppWidgetHostView(context);
    }
	
}
