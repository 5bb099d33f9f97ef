/*
 * Declares a class with no members that does not implement WallProvider.
 */
package com.welvono.fslkernel.walls.provider;

public class RecentTaskProvider {
}
