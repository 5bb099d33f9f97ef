/*
 * Declares an abstract base class with no members, extended by ExplodeAnimation and
 * WrapInsideAnimation.
 */
package com.welvono.fslkernel.walls.fsl.animation;

public abstract class WallAnimation {
	
}
