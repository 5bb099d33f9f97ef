/*
 * Draws its texture as a screen-aligned rectangle through the OES draw-texture extension, centred
 * on x,y with y measured from the top, scaled and tinted. The crop rectangle starts at a fixed
 * 128x128. It is replaced when the texture reports that it has loaded.
 */
package com.welvono.fslkernel.engine;

import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.engine.texture.TextureListener;
import com.welvono.fslkernel.services.DesignService;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * This class is dedicated to the display of a 2D image
 * It supports translation, scale and alpha channel
 *
 */
public class Sprite implements TextureListener{

	public float x;
	public float y;

	private float red = 1.0f;
	private float green = 1.0f;
	private float blue = 1.0f;


	public float alpha = 1.0f;
	
	private Texture texture;
	
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	
	private int cropRect[];
	
	public final void setTexture(Texture t){
		this.texture = t;
		// Listening lets onTextureLoaded correct the crop once the real width and height are
		// known.
		this.texture.addListener(this);
		this.cropRect = new int[4];
		this.cropRect[0] = 0;
		this.cropRect[2] = 128;
		this.cropRect[1] = 0;
		this.cropRect[3] = 128;

	}

	/**
	 * The gl object must also implement GL11 and GL11Ext, or the casts throw. For example, a 64x64
	 * texture at x,y = 100,100 and scale 1 on a 1920-high screen gets its lower-left corner at 68,
	 * 1788.
	 */
	public final void draw(GL10 gl) {
		this.texture.bind(gl);
		gl.glColor4f(red, green, blue, alpha);
		
		((GL11)gl).glTexParameteriv( GL10.GL_TEXTURE_2D, 
                GL11Ext.GL_TEXTURE_CROP_RECT_OES, 
                cropRect, 0 );
		((GL11Ext) gl).glDrawTexfOES(this.x - texture.width*this.scaleX/2.0f,
				DesignService.screenHeight - texture.height*this.scaleY/2.0f-this.y, 0,
				texture.width*scaleX, texture.height*this.scaleY);
		
		
	}
	
	@Override
	public final void onTextureLoaded(Texture t) {
		// The crop starts at row height and has a negative height, so rows are read bottom to top,
		// flipping the image vertically.
		this.cropRect[0] = 0;
		this.cropRect[1] = t.height;
		this.cropRect[2] = t.width;
		this.cropRect[3] = -t.height;
		
	}
}
