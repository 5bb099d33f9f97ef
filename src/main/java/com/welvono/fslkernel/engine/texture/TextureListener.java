/*
 * Callback contract through which a loaded Texture is handed to a listener.
 */
package com.welvono.fslkernel.engine.texture;


public interface TextureListener
{
	public void onTextureLoaded(Texture texture);	
}
