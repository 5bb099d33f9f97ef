/*
 * Declares a class with no fields or methods.
 */
package com.welvono.fslkernel.walls;

public class WallTileEditor {
}
