/*
 * Declares a listener interface for wall animations that defines no methods.
 */
package com.welvono.fslkernel.walls.animation;

public interface WallAnimationListener {

}
