/*
 * Holds running animations and, once per frame, updates and then draws each one, dropping any
 * whose draw reports it has finished.
 */
package com.welvono.fslkernel.animations;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class AnimationManager {
	
	private List animations;
	
	public AnimationManager(){
		// A copy-on-write list lets updateAll remove finished animations while iterating, because
		// the iterator walks a snapshot.
		animations = new CopyOnWriteArrayList();
	}
	
	public final void updateAll(GL10 gl, float dt){
		for (Iterator iterator = animations.iterator(); iterator.hasNext();) {
			Animation animation = (Animation) iterator.next();
			animation.update(dt);
			if (animation.draw(gl)){
				animations.remove(animation);
			}
		}
		
	}

	public final void addAnimation(Animation animation){
		animations.add(animation);
	}
}
