/*
 * Shows a dialog over an AddShortcutAdapter and, on a pick, creates the matching tile or wall and
 * adds it to the FSL desktop. create must run first; it wires this object as every dialog
 * listener, and only onClick has behavior. The switch follows the adapter's order: all
 * applications, contacts, settings, contacts wall, browser, dialer.
 */
package com.welvono.fslkernel.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.AllApplicationsTile;
import com.welvono.fslkernel.tiles.BrowserTile;
import com.welvono.fslkernel.tiles.ContactsWithPhoneNumberTile;
import com.welvono.fslkernel.tiles.DialerTile;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.walls.Wall;
import com.welvono.fslkernel.walls.provider.ContactsWithPhoneNumberProvider;
import com.welvono.fslsdk.tool.LOG;

public class AddShorcutDialog implements DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnClickListener{
	private AddShortcutAdapter adapter;
	
	public final Dialog create(Context c) {
        adapter = new AddShortcutAdapter(c);
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(c.getString(R.string.shortcut_title));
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

        // Positions 0 to 5 match the six entries AddShortcutAdapter adds, in that order; any other
        // value does nothing.
        switch (which) {
        case 0:
        	// Each tile case follows the same steps: create at (0, 0), call init, then addTile, so
        	// init always runs before the desktop receives the tile.
        	AllApplicationsTile t = new AllApplicationsTile(0, 0);
        	t.init();
        	FSL.getDesktop().addTile(t);       
        	break;
        case 1:
        	ContactsWithPhoneNumberTile t2 = new ContactsWithPhoneNumberTile(0, 0);
        	t2.init();
        	FSL.getDesktop().addTile(t2);
        	break;
        case 2:
        	SettingsTile settingsTile = new SettingsTile(0, 0);
        	settingsTile.init();
        	FSL.getDesktop().addTile(settingsTile);
        	break;
        case 3:
        	// This entry builds a wall instead of a tile: a ContactsWall fed by a
        	// contacts-with-phone-number provider and given a localized title before the desktop
        	// adds it.
        	Wall contactsWall = new ContactsWall();
        	ContactsWithPhoneNumberProvider contactsProvider = new ContactsWithPhoneNumberProvider();
        	contactsWall.setProvider(contactsProvider);
        	contactsWall.setTitle(FSL.getInstance().getString(R.string.contacts));
        	FSL.getDesktop().addWall(contactsWall);
        	break;
        case 4:
        	BrowserTile browserTile = new BrowserTile(0, 0);
        	browserTile.init();
        	FSL.getDesktop().addTile(browserTile);
        	break;
        case 5:
        	DialerTile dialerTile = new DialerTile(0, 0);
        	dialerTile.init();
        	FSL.getDesktop().addTile(dialerTile);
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
