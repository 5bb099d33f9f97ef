/*
 * Hosts app widgets under host id 1024 and gives each widget a MyAppWidgetHostView instead of the
 * default view.
 */
package com.welvono.fslkernel.main;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.welvono.fslkernel.tiles.MyAppWidgetHostView;

public class LauncherAppWidgetHost extends AppWidgetHost {
    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
            AppWidgetProviderInfo appWidget) {
        return new MyAppWidgetHostView(context);
    }

    public LauncherAppWidgetHost(Context context) {
        super(context, 1024);
    }
}
