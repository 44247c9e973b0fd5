/*
 * Holds an analog value's scaling settings: an enable flag, raw and physical minimum and maximum,
 * and the scaled unit text. The values are copied once from RawValueScaleBuilder. After that the
 * bounds and the unit can be changed through setters, but the enable flag cannot, because it has
 * no setter. Bounds are stored exactly as given, with no ordering check between minimum and
 * maximum.
 */
package com.dravera.ie.mpnoz.blocks;

import java.io.Serializable;

public class ScalingConfig implements Serializable, Cloneable {

	private static final long serialVersionUID = -4375133051135193793L;

	// whether scaling is enabled or not
	private boolean _withScaling;

	private int _minRawValue;
	private int _maxRawValue;
	private int _minPhysicalValue;
	private int _maxPhysicalValue;

	private String _scaledUnitString;

	/**
	 * Starts a builder with the enable flag fixed up front; the built config keeps that flag for
	 * good.
	 */
	public static RawValueScaleBuilder newBuilder(boolean withScaling) {
		return new RawValueScaleBuilder(withScaling);
	}

	/**
	 * Takes each field from the builder once, so later changes to the builder do not reach this
	 * config.
	 */
	public ScalingConfig(RawValueScaleBuilder builder) {
		this._withScaling = builder._withScaling;
		this._minRawValue = builder._minRawValue;
		this._maxRawValue = builder._maxRawValue;
		this._minPhysicalValue = builder._minPhysicalValue;
		this._maxPhysicalValue = builder._maxPhysicalValue;
		this._scaledUnitString = builder._scaledUnitString;
	}

	public boolean withScaling() {
		return _withScaling;
	}

	public int getMinRawValue() {
		return _minRawValue;
	}

	public void setMinRawValue(int minRawValue) {
		this._minRawValue = minRawValue;
	}

	public int getMaxRawValue() {
		return _maxRawValue;
	}

	public void setMaxRawValue(int maxRawValue) {
		this._maxRawValue = maxRawValue;
	}

	public int getMinPhysicalValue() {
		return _minPhysicalValue;
	}

	public void setMinPhysicalValue(int minPhysicalValue) {
		this._minPhysicalValue = minPhysicalValue;
	}

	public int getMaxPhysicalValue() {
		return _maxPhysicalValue;
	}

	public void setMaxPhysicalValue(int maxPhysicalValue) {
		this._maxPhysicalValue = maxPhysicalValue;
	}

	public String getScaledUnitString() {
		return _scaledUnitString;
	}

	public void setScaledUnitString(String scaledUnit) {
		this._scaledUnitString = scaledUnit;
	}
	
	
}
