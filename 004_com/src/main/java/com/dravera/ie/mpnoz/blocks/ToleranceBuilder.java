/*
 * Collects a tolerance type plus a percentage and an absolute value, both 0.0 unless set, and
 * builds a Tolerance from them.
 */
package com.dravera.ie.mpnoz.blocks;

public class ToleranceBuilder implements Builder<Tolerance> {

	ToleranceType _toleranceType;
	float _toleranceInPercent;
	float _toleranceInAbsoluteValue;


	public ToleranceBuilder(ToleranceType toleranceType) {
		this._toleranceType = toleranceType;
	}

	public ToleranceBuilder withToleranceInPercent(float value){
		_toleranceInPercent = value;
		return this;
	}

	public ToleranceBuilder withToleranceInAbsoluteValue(float value){
		_toleranceInAbsoluteValue = value;
		return this;

	}

	/**
	 * Each call creates a new Tolerance from the current builder values.
	 */
	@Override
	public Tolerance build(){
		return new Tolerance(this);
	}
}
