/*
 * Builds the list dialog of actions for the tile under edit and turns a tap on one into an
 * activity started for a result. createDialog makes a fresh EditTileAdapter, which onClick then
 * reads back by the tapped position, so it must run before any click arrives. The item's id, not
 * its position, picks the action. The show, dismiss and cancel callbacks only trace.
 */
package com.welvono.fslkernel.ui.edittile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvono.fslkernel.R;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslkernel.tiles.WidgetTile;
import com.welvono.fslkernel.ui.activities.PaddingActivity;
import com.welvono.fslkernel.ui.activities.RenameActivity;
import com.welvono.fslsdk.tool.LOG;

public class EditTileDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

	private EditTileAdapter adapter;
	
	public final Dialog createDialog() {
		adapter = new EditTileAdapter();
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FSL.getInstance());
		builder.setTitle(FSL.getInstance().getString(R.string.tile_edit));
		// The dialog object itself is the click listener, so a tap arrives in onClick with the row
		// position as which.
		builder.setAdapter(adapter, this);
		builder.setInverseBackgroundForced(true);
		
		AlertDialog d = builder.create();
		d.setOnCancelListener(this);
		d.setOnDismissListener(this);
		d.setOnShowListener(this);
		return d;
	}	
	
	@Override
	public void onShow(DialogInterface dialog) {
		LOG.trace();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		LOG.trace();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LOG.trace();		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An id of 0 opens rename with request code 6, prefilled with the tile's label. An id of 1
		// opens padding with request code 7 and the four current paddings. Any other id does
		// nothing.
		EditTileListItem item = (EditTileListItem) adapter.getItem(which);
		switch ((int)item.itemId) {
		case 0: {
			Tile tile = FSL.getRenderer().getEditedTile();
			Intent intent = new Intent(FSL.getInstance(), RenameActivity.class);
			
			intent.putExtra("TITLE",FSL.getInstance().getString(R.string.tile_rename_win));
			intent.putExtra("INFO", FSL.getInstance().getString(R.string.tile_rename_info));
			intent.putExtra("VALUE", tile.getLabel());
					
			FSL.getInstance().startActivityForResult(intent, 6);
			break;
		}
		case 1: {
			// Id 1 expects the edited tile to be a WidgetTile, and any other kind fails this cast.
			WidgetTile tile = (WidgetTile)FSL.getRenderer().getEditedTile();
			Intent intent = new Intent(FSL.getInstance(), PaddingActivity.class);
			
			intent.putExtra("TITLE",FSL.getInstance().getString(R.string.tile_padding_win));
			intent.putExtra("INFO", FSL.getInstance().getString(R.string.tile_padding_info));
			intent.putExtra("VALUE_LEFT",	tile.getPaddingLeft());
			intent.putExtra("VALUE_RIGHT",	tile.getPaddingRight());
			intent.putExtra("VALUE_TOP",	tile.getPaddingTop());
			intent.putExtra("VALUE_BOTTOM",	tile.getPaddingBottom());
			
			FSL.getInstance().startActivityForResult(intent, 7);
			
			break;
		}
		}		
	}
}
