/*
 * Animated float that eases value toward target. Each update moves it by the remaining gap times
 * deltaSeconds times speed without passing the target, then clamps both value and target to
 * optional nullable limits. Values above 100000 are reset to 0, and NaN reads as 0.
 */
package com.welvono.fslsdk.engine;

import com.welvono.fslsdk.tool.LOG;

public class InterFloat {
	private Float minLimit = null;
	private Float maxLimit = null;
	float value = 0;
	float target = 0;
	float speed = 0;

	public InterFloat(float speed) {
		this.speed = speed;
	}

	public final float getValue() {
		if (Float.isNaN(value))
			return 0;

		// The getter itself resets value when it exceeds 100000, so reading can change state.
		if (value > 100000) {
			LOG.debug("******************-> %f,%f,%f", value, minLimit, maxLimit);
			value = 0;
		}

		if (value < -100000) {
			LOG.debug("******************->-");
		}

		return value;
	}

	public void update(float deltaSeconds) {
		if (target > value) {
			// Example: speed 5, deltaSeconds 0.02 and a gap of 1 move value by 0.1; if
			// deltaSeconds*speed exceeds 1, the overshoot check pins value to target.
			value += (target - value) * deltaSeconds * speed;
			if (value > target)
				value = target;
		} else {
			value += (target - value) * deltaSeconds * speed;
			if (value < target)
				value = target;
		}

		if (value > 100000) {
			value = 0;
		}

		clamp();
	}

	public final void setTarget(float target) {
		if (maxLimit != null && target > maxLimit)
			target = maxLimit;

		if (minLimit != null && target < minLimit)
			target = minLimit;

		if (target > 100000) {
			target = 0;
		}

		this.target = target;
	}

	public final void setLimits(Float min, Float max) {
		minLimit = min;
		maxLimit = max;
		clamp();
	}

	protected final void clamp() {
		if (maxLimit != null) {
			if (value > maxLimit) {
				value = maxLimit;

			}
			if (target > maxLimit)
				target = maxLimit;
		}

		if (minLimit != null) {
			if (value < minLimit) {
				value = minLimit;

			}
			if (target < minLimit)
				target = minLimit;
		}
	}

	public final void setCurrent(float current) {
		value = current;
		clamp();
	}

	public final float getTarget() {
		return target;
	}

	public final void setImmediate(float current) {
		value = current;
		target = current;

		clamp();
	}

	public final void setSpeed(float s) {
		speed = s;
	}

	public final boolean isSettled() {
		return Math.abs(target - value) < 0.01f;
	}

	public final float getProgress() {
		if (minLimit == null || maxLimit == null)
			return 0;
		return (value - minLimit)/(maxLimit -minLimit);
	}
	
	/**
	 * Unlike setTarget, a target outside a set limit widens that limit; a null limit stays null,
	 * and the 100000 reset does not apply.
	 */
	public final void setTargetExpandingLimits(float target) {
		if (maxLimit != null && target > maxLimit)
			maxLimit = target;

		if (minLimit != null && target < minLimit)
			minLimit = target;

		this.target = target;
	}
}
