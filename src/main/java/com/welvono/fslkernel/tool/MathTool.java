/*
 * Rounds an int up to the nearest power of two.
 */
package com.welvono.fslkernel.tool;

public class MathTool {
	
	public static int nextPowerOfTwo(int v) {
		// Decrementing first keeps exact powers unchanged: 8 becomes 7, the shifts fill it to 7,
		// and the increment returns 8; 5 becomes 4, fills to 7, returns 8.
		v--;
		v |= v >> 1;
		v |= v >> 2;
		v |= v >> 4;
		v |= v >> 8;
		v |= v >> 16;
		v++;
		return v;
	}
}
