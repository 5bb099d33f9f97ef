/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvono.fslkernel.tiles;

public class Info {
}
