/*
 * Typed counterpart of UnitConversion: the same operations on values of T, plus access to the
 * underlying UnitConversion and range lookups from a raw double.
 */
package com.dravera.ie.mpnoz.model.units;

public interface UnitValue<T> {

	T valueOf(T genericValue);

	T valueOf(double doubleValue);

	T parseValue(T value);

	boolean isValid(T value);

	T[] getRoundedValues(T genericValue);

	T[] getRoundedValues(double doubleValue);

	T getMinimumValidValue();

	T getMinimumValidValue(double doubleValue);

	T getMaximumValidValue();

	T getMaximumValidValue(double doubleValue);
	
	void setUnitConversion(UnitConversion unitConversion);
	
	UnitConversion getUnitConversion();

	String getUnit();

	boolean isEnabled();
}
