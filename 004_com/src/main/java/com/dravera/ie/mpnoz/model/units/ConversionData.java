/*
 * Mutable, serializable ratio between two units: amountOfUserDefinedUnits of the user-defined unit
 * correspond to amountOfDefaultUnits of the default unit, for example 1 minute to 60 seconds. The
 * amounts and the user unit name can be changed through setters, while the default unit name is
 * set only by the constructor.
 */
package com.dravera.ie.mpnoz.model.units;

import java.io.Serializable;
import java.util.Objects;

public class ConversionData implements Serializable {

	private static final long serialVersionUID = 2305739855287834672L;

	private long amountOfUserDefinedUnits;
	private long amountOfDefaultUnits;

	private String userDefinedUnitName;
	private String defaultUnitName;

	/**
	 * Defaults to a 1:1 ratio with no unit names, the neutral data used for plain conversions.
	 */
	public ConversionData() {
		this(1, null, 1, null);
	}

	public ConversionData(final long amountOfUserDefinedUnits,
			final String userDefinedUnitName,
			final long amountOfDefaultUnits, final String defaultUnitName) {
		this.amountOfUserDefinedUnits = amountOfUserDefinedUnits;
		this.amountOfDefaultUnits = amountOfDefaultUnits;

		this.userDefinedUnitName = userDefinedUnitName;
		this.defaultUnitName = defaultUnitName;
	}

	public long getAmountOfUserDefinedUnits() {
		return amountOfUserDefinedUnits;
	}

	public void setAmountOfUserDefinedUnits(final long amountOfUserDefinedUnits) {
		this.amountOfUserDefinedUnits = amountOfUserDefinedUnits;
	}

	public long getAmountOfDefaultUnits() {
		return amountOfDefaultUnits;
	}

	public void setAmountOfDefaultUnits(final long amountOfDefaultUnits) {
		this.amountOfDefaultUnits = amountOfDefaultUnits;
	}

	public String getUserDefinedUnitName() {
		return userDefinedUnitName;
	}

	public void setUserDefinedUnitName(final String userDefinedUnitName) {
		this.userDefinedUnitName = userDefinedUnitName;
	}

	public String getDefaultUnitName() {
		return defaultUnitName;
	}

	/**
	 * Same ratio and user-defined unit name. Neither the byte stream of a unit setup
	 * (EncoderConfiguration) nor its copy constructor carries the default unit name, so data that
	 * went through them is compared with that name ignored.
	 */
	public boolean equals(final ConversionData other, final boolean ignoreDefaultUnitName) {
		// Amounts are compared as stored, not as reduced ratios, so 2:120 differs from 1:60. Names
		// are compared null-safely. This overloads Object.equals rather than overriding it, so
		// hash-based collections still use identity.
		return amountOfUserDefinedUnits == other.amountOfUserDefinedUnits
				&& amountOfDefaultUnits == other.amountOfDefaultUnits
				&& Objects.equals(userDefinedUnitName, other.userDefinedUnitName)
				&& (ignoreDefaultUnitName || Objects.equals(defaultUnitName, other.defaultUnitName));
	}

}
