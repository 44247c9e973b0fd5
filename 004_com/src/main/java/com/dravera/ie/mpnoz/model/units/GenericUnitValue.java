/*
 * Adapts a double-based UnitConversion to a boxed numeric type chosen at creation. Each method
 * unboxes its argument through Number.doubleValue, calls the current conversion, and rounds the
 * double result back into the chosen type. The conversion can be swapped through
 * setUnitConversion, and later calls use the new one.
 */
package com.dravera.ie.mpnoz.model.units;

import java.lang.reflect.Array;

public class GenericUnitValue<T> implements UnitValue<T> {

	/**
	 * The runtime class of T, needed to build typed arrays and to pick the boxing in
	 * doubleToGeneric.
	 */
	Class<T> clazz;

	UnitConversion conversionUnit;

	private GenericUnitValue(final Class<T> clazz,
			final UnitConversion conversionUnit) {
		this.clazz = clazz;
		this.conversionUnit = conversionUnit;
	}

	/**
	 * 
	 * @param clazz
	 *            class type
	 * @param conversionUnit
	 *            unit to be used as base for conversions
	 * @return the new unit value
	 */
	public static <T> UnitValue<T> of(final Class<T> clazz,
			final UnitConversion conversionUnit) {
		return new GenericUnitValue<T>(clazz, conversionUnit);
	}

	@Override
	public T valueOf(final T genericValue) {
		// A null value is returned as null without conversion.
		if (genericValue == null) {
			return null;
		}
		final double doubleValue = conversionUnit.valueOf(((Number) genericValue)
				.doubleValue());
		return doubleToGeneric(doubleValue);
	}

	@Override
	public T valueOf(final double doubleValue) {
		return doubleToGeneric(conversionUnit.valueOf(doubleValue));
	}

	@Override
	public T parseValue(final T value) {
		if (value == null) {
			return null;
		}
		final double doubleValue = conversionUnit.parseValue(((Number) value)
				.doubleValue());
		return doubleToGeneric(doubleValue);
	}

	@Override
	public boolean isValid(final T value) {
		// A null value counts as valid.
		if (value == null) {
			return true;
		}
		return conversionUnit.isValid(((Number) value).doubleValue());
	}

	@SuppressWarnings("unchecked")
	@Override
	public T[] getRoundedValues(final T genericValue) {
		return getRoundedValues(((Number) genericValue).doubleValue());
	}

	@Override
	public T[] getRoundedValues(final double doubleValue) {
		final double[] values = conversionUnit.getRoundedValues(doubleValue);
		// A T[] cannot be created with new, so it is made reflectively from clazz; for an
		// unsupported class every element is null.
		@SuppressWarnings("unchecked")
		final T[] convertedGenericValues = (T[]) Array.newInstance(clazz,
				values.length);
		for (int i = 0; i < values.length; i++) {
			convertedGenericValues[i] = doubleToGeneric(values[i]);
		}
		return convertedGenericValues;
	}

	@Override
	public T getMinimumValidValue() {
		return doubleToGeneric(conversionUnit.getMinimumValidValue());
	}

	@Override
	public T getMaximumValidValue() {
		return doubleToGeneric(conversionUnit.getMaximumValidValue());
	}

	@Override
	public String getUnit() {
		return conversionUnit.getUnit();
	}

	private T doubleToGeneric(final double doubleValue) {
		// Results are rounded to a whole number even for Double, so 2.5 gives 3 and 2.4 gives 2.0.
		// For Integer the long is narrowed, so values outside the int range wrap. Any other class
		// gives null.
		final long rounded = Math.round(doubleValue);
		if (clazz.equals(Double.class)) {
			return clazz.cast(new Double(rounded));
		}
		if (clazz.equals(Long.class)) {
			return clazz.cast(new Long(rounded));
		}
		if (clazz.equals(Integer.class)) {
			return clazz.cast(new Integer((int) rounded));
		}
		return null;
	}

	@Override
	public void setUnitConversion(final UnitConversion unitConversion) {
		conversionUnit = unitConversion;

	}

	@Override
	public UnitConversion getUnitConversion() {
		return conversionUnit;
	}

	@Override
	public T getMinimumValidValue(final double doubleValue) {
		// With the conversion disabled the raw value is only rounded. For a range of 0 to 100, a
		// converted 150 returns the minimum, 0.
		if (!conversionUnit.isEnabled()) {
			return doubleToGeneric(doubleValue);
		}
		// Fall back to the minimum valid value if the converted value is
		// outside the valid range.
		final double value = conversionUnit.valueOf(doubleValue);
		if (conversionUnit.getMinimumValidValue() > value
				|| conversionUnit.getMaximumValidValue() < value) {
			return getMinimumValidValue();
		} else {
			return doubleToGeneric(value);
		}
	}

	@Override
	public T getMaximumValidValue(final double doubleValue) {
		// Disabled gives the rounded raw value. For a range of 1 to 100, a converted 0.5 or 150
		// both give 100.
		if (!conversionUnit.isEnabled()) {
			return doubleToGeneric(doubleValue);
		}
		// Fall back to the maximum valid value if the converted value is
		// above the maximum or below 1.
		final double value = conversionUnit.valueOf(doubleValue);
		if (conversionUnit.getMaximumValidValue() < value
				|| 1 > value) {
			return getMaximumValidValue();
		} else {
			return doubleToGeneric(value);
		}
	}
	
	@Override
	public boolean isEnabled() {
		return conversionUnit.isEnabled();
	}

}
