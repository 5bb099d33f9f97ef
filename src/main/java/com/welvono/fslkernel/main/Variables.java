/*
 * Holds a float range whose bounds start at Float.MIN_VALUE and Float.MAX_VALUE.
 */
package com.welvono.fslkernel.main;

public class Variables {
    private float minValue;
    private float maxValue;

    public Variables() {
        this.minValue = Float.MIN_VALUE;
        this.maxValue = Float.MAX_VALUE;
    }
}
