/*
 * Each frame, it scales the wallpaper sprite to cover the screen, plus an extra amount from the
 * camera zoom. It then eases the sprite's horizontal position toward a target driven by the wall's
 * scroll and tilt. The position is clamped so that, when the image is wider than the screen, its
 * edges stay off screen.
 */
package com.welvono.fslkernel.background;

import com.welvono.fslkernel.engine.Sprite;
import com.welvono.fslkernel.engine.TextureManager;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslsdk.engine.InterFloat;

import javax.microedition.khronos.opengles.GL10;

/**
 * Wallpaper drawn behind the current wall and panned by scroll and parallax. It draws nothing
 * while no wall is set.
 */
public class Background {

	private Sprite sprite;
	private Texture texture;
	private InterFloat offset;
	
	public Background(){
		this.offset = new InterFloat(10.0f);
		
		this.sprite = new Sprite();
		this.sprite.x = DesignService.screenWidth / 2.0f;
		this.sprite.y = DesignService.screenHeight / 2.0f;
		this.sprite.alpha = 1.0f;
		
		this.texture = new WallpaperTexture();
		TextureManager.registerReload(this.texture);
		this.sprite.setTexture(this.texture);
	}
	
	public final void draw(GL10 gl, float dt){
		if (FSL.getRenderer().getCurrentWall() != null){
			float parallaxX = FSL.getRenderer().getCurrentWall().getCamera().getZoomFraction();
			float parallaxY = FSL.getRenderer().getCurrentWall().getCamera().getTiltFactor();
			float scaleY, scaleX;
			// A zero size would divide by zero, so scale 1 is used until a size is known.
			if (texture.height == 0 || texture.width == 0) {
				scaleY = scaleX = 1.0f;
			} else {
				scaleY = DesignService.screenHeight / (float) (texture.height);
				scaleX = DesignService.screenWidth / (float) (texture.width);
			}
			// The larger ratio makes the image cover both axes; for example, 512x455 on a
			// 1080x1920 screen gives max(4.22, 2.11) = 4.22, and the zoom fraction enlarges it
			// further.
			this.sprite.scaleX = Math.max(scaleY, scaleX) + parallaxX;
			this.sprite.scaleY = Math.max(scaleY, scaleX) + parallaxX;
			
			float scroll = FSL.getRenderer().getCurrentWall().getZoom();
			// spare is how far the scaled image overhangs the screen width, never negative, and it
			// bounds the pan range.
			float spare = Math.max(0, texture.width * sprite.scaleX - DesignService.screenWidth);
			offset.update(dt);
			// This frame uses the eased value toward last frame's target, so the target set below
			// takes effect from the next frame.
			float wantedX = offset.getValue();
			
			// Left clamp keeps the left edge at or beyond 0; the next check keeps the right edge
			// at or beyond screenWidth.
			if (wantedX > texture.width * .5f * sprite.scaleX){
				wantedX = texture.width * .5f * sprite.scaleX;
			} 
				
			if (wantedX < DesignService.screenWidth - texture.width * .5f * sprite.scaleX){
				wantedX = DesignService.screenWidth - texture.width * .5f * sprite.scaleX;
			}
			this.sprite.x = wantedX;
			
			this.sprite.y = DesignService.screenHeight/2.0f;
			// Centred at scroll 0.5, shifted by up to 40% of spare either way over scroll 0..1,
			// plus tilt times 20% of spare; for example, spare 200, scroll 1 and tilt 0 give
			// centre minus 80.
			offset.setTarget(
					DesignService.screenWidth / 2.0f 
					- ((scroll - .5f) * spare) * 0.8f 
					- parallaxY * spare * 0.2f);
			
			this.sprite.draw(gl);
		}
	}
	
	public final void release(){
		// Only queues the texture; the GL delete happens in the next TextureManager.bindTexture
		// call.
		TextureManager.scheduleDelete(this.texture);
	}
	
}
