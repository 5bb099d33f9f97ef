package com.welvono.fslkernel.walls.fsl.animation;

/**
 * Declares a concrete subclass of WallAnimation that adds no members.
 */
public class WrapInsideAnimation extends WallAnimation {
	
}
