/*
 * Stores an immutable min, max, increment and default for a numeric time setting; only classes in
 * this package can build one, because the usable constructor is package-private.
 */
package com.dravera.ie.mpnoz.model.muting;

public class TimeLimit<T extends Number> {

	private final T min;
	private final T max;
	private final T defaultTime;
	private final T increment;

	/**
	 * The arguments put the increment before the default, while toString prints the default first.
	 */
	TimeLimit(T min, T max, T increent, T defaultTime) {
		this.min = min;
		this.max = max;
		this.increment = increent;
		this.defaultTime = defaultTime;
	}

	@SuppressWarnings("unused")
	private TimeLimit() {
		this.min = null;
		this.max = null;
		this.increment = null;
		this.defaultTime = null;
	}

	/**
	 * @return the min
	 */
	public T getMin() {
		return min;
	}

	/**
	 * @return the max
	 */
	public T getMax() {
		return max;
	}

	/**
	 * @return the defaultTime
	 */
	public T getDefaultTime() {
		return defaultTime;
	}

	/**
	 * @return the increment
	 */
	public T getIncrement() {
		return increment;
	}

	@Override
	public String toString() {
		return String.format("TimeLimit [min=%s, max=%s, defaultTime=%s, increment=%s]", min, max, defaultTime, increment);
	}
}
