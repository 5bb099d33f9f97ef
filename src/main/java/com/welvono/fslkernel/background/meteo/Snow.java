/*
 * Declares an empty class with no fields or methods.
 */
package com.welvono.fslkernel.background.meteo;

public class Snow {
}
