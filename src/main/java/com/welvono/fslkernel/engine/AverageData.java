package com.welvono.fslkernel.engine;

/**
 * Average rate of change over the last 10 samples, held in a ring buffer.
 */
public class AverageData {

	private float lastValue;

	private int windowSize = 10;
	private float[] samples;
	private int index;
	private boolean first;
	private float average;
	
	public AverageData(){
		first = true;
		samples = new float[windowSize];
	}
	
	/**
	 * Add a new sample to the list
	 * @param value the new value
	 * @param time the time elapsed since the previous value
	 */
	public final void addSample(float value, float time){
		// The first sample only sets the baseline, and the average stays 0.
		if (first){
			first = false;
			lastValue = value;
			average = 0.0f;
		} else {
			// time must be non-zero.
			float gradient = (value - lastValue) / time;
			samples[index] = gradient;
			index++;
			if (index >= windowSize) {
				index = 0;
			}
			average = 0.0f;
			for (int i = 0; i < windowSize; i++) {
				average += samples[i];
			}
			// Divides by the full window, so early averages lean toward zero. For example, two
			// gradients of 5 give 1.0.
			average /= windowSize;
			lastValue = value;
		}
	}
	
	public final float getAverage(){
		return average;
	}
	
	public final void reset(){
		for (int i = 0; i < windowSize; i++) {
			samples[i] = 0.0f;
		}
		average = 0.0f;
		first = true;
	}
}
