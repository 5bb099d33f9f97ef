/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.welvono.fslkernel.main;

public interface TileProvider {
}
