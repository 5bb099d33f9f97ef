/*
 * Declares the abstract base type shared by wall animations, which has no members.
 */
package com.welvono.fslkernel.walls.animation;

public abstract class WallAnimation {

}
