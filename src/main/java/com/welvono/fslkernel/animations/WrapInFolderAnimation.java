/*
 * Draws a tile shrinking into a folder. A scale eased from 10 down to 1 is applied at the folder's
 * centre with additive blending. Alpha is |1 - s| / 40, which falls from 0.225 to zero as the
 * scale nears 1. The animation ends once the scale settles.
 */
package com.welvono.fslkernel.animations;

import com.welvono.fslkernel.tiles.FolderTile;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslsdk.engine.InterFloat;

import javax.microedition.khronos.opengles.GL10;

public class WrapInFolderAnimation extends Animation{

	private InterFloat scale;
	private FolderTile folder;
	private Tile tile;
	public WrapInFolderAnimation(FolderTile folder, Tile tile){
		this.scale = new InterFloat(5.0f);
		this.folder = folder;
		this.tile = tile;
		this.scale.setCurrent(10.0f);
		this.scale.setTarget(1.0f);
	}
	
	@Override
	public final void update(float dt) {
		if (this.scale != null){
			this.scale.update(dt);
		}
	}

	@Override
	public final boolean draw(GL10 gl){
		gl.glPushMatrix();
		// Centres the tile inside the folder's span; for example, a 2x2 folder holding a 1x1 tile
		// offsets it by half a cell on each axis.
		Tile.translateToRect(gl,
				folder.posX.getValue() + (folder.getColumnSpan() - tile.getColumnSpan()) *0.5f, 
				folder.posY.getValue() + (folder.getRowSpan()- tile.getRowSpan())*0.5f, 
				tile.getColumnSpan(), tile.getRowSpan());
		float s = this.scale.getValue();
		gl.glScalef(s, s, 1.0f);
		gl.glColor4f(1, 1, 1, Math.abs(scale.getTarget()-s)/40.0f);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		gl.glDisable(GL10.GL_DEPTH_TEST);
		this.tile.draw(gl);
		Tile.quad.drawHighlight(gl);
		gl.glPopMatrix();
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		return this.scale.isSettled();
	}
}
