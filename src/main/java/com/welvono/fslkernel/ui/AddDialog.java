/*
 * Builds an alert dialog over an AddAdapter and acts on the picked row. create must be called
 * first; it registers this object as click, cancel, dismiss and show listener, and only onClick
 * does anything. Each choice hands off to FSL: picking a wallpaper, starting a widget picker with
 * a newly allocated widget id, opening a wallpaper chooser, or adding a launcher.
 */
package com.welvono.fslkernel.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslsdk.tool.LOG;

public class AddDialog implements DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnClickListener{
	private AddAdapter adapter;
	
	public final Dialog create(Context c, boolean isAddLauncher) {
        adapter = new AddAdapter(c,isAddLauncher);
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(c.getString(R.string.add_title));
        builder.setAdapter(adapter, this);
        builder.setInverseBackgroundForced(true);
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        return dialog;
    }
	
    public void onClick(DialogInterface dialog, int which) {
        
        LOG.trace();

        // which is the list position, so cases match entries only through the order AddAdapter
        // adds them; case 3 can only occur when the dialog was created with isAddLauncher true.
        switch (which) {
            case 0:
                FSL.pickWallpaper();
                break;
            case 1:
            	// The widget id is allocated before the picker starts and travels in the intent
            	// extra; request code 3 tags the result that comes back to FSL's activity.
            	final int appWidgetId = FSL.getInstance().getAppWidgetHost().allocateAppWidgetId();
                Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
                pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                FSL.getInstance().startActivityForResult(pickIntent, 3);
                break;
            case 2:
            	Intent wallpapersIntent = Intent.createChooser(
            			new Intent(Intent.ACTION_SET_WALLPAPER),
            			FSL.getInstance().getText(R.string.choose_wallpaper));
            	// Request code 2 tags the result of the wallpaper chooser.
            	FSL.getInstance().startActivityForResult(wallpapersIntent,
            			2);
                break;
            case 3:
            	FSL.addLauncher();
            	break;
        }
    }

    public void onCancel(DialogInterface dialog) {
    }

    public void onDismiss(DialogInterface dialog) {
    }

    public void onShow(DialogInterface dialog) {
    }
}
