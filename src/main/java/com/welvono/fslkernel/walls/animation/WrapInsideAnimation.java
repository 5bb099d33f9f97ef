/*
 * Declares a second WallAnimation subtype that adds no fields or methods.
 */
package com.welvono.fslkernel.walls.animation;

public class WrapInsideAnimation extends WallAnimation {

}
