/*
 * Variant of InterFloat whose step is multiplied by boostFactor (5 unless given) once the gap
 * falls under threshold, so the slow exponential tail finishes faster.
 */
package com.welvono.fslsdk.engine;

public class InterFloatCloseEnd extends InterFloat {
	private float threshold = 0;
	private float currentBoost;
	private float boostFactor;
	public InterFloatCloseEnd(float initialSpeed, float threshold) {
		super(initialSpeed);
		this.threshold = threshold;
		boostFactor = 5.f;
	}

	public InterFloatCloseEnd(float initialSpeed, float threshold, float boostFactor) {
		this(initialSpeed, threshold);
		this.boostFactor = boostFactor;
	}
	
	@Override
	public final void update(float deltaSeconds)
	{
		currentBoost = 1;
		if(Math.abs(target-value)<threshold) currentBoost = boostFactor;
		if (target>value){ 
			value+=(target-value)*deltaSeconds*speed*currentBoost;
			if(value>target)
				value = target;
		}
		else{ 
			value+=(target-value)*deltaSeconds*speed*currentBoost;
			if(value<target)
				value = target;
		}
		
		clamp();
	}
	
	public final boolean isNearlySettled()
	{
		// Much tighter than isSettled's 0.01, so a snap that tests it waits until motion has
		// effectively ended.
		return Math.abs(target-value)<0.00001f;
	}
}
