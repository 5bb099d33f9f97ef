/*
 * Declares an interface with no methods.
 */
package com.welvono.fslkernel.walls.fsl.animation;

public interface WallAnimationListener {
	
}
