/*
 * Enumerates six constants numbered 0 to 5 whose names and literals are identical strings, so a
 * lookup by literal and a lookup by name return the same constant for the same input. The int
 * lookup relies on the *_VALUE fields matching the constructor arguments. Every lookup yields null
 * rather than an exception when nothing matches.
 */
package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DeviceTypeValues implements Enumerator {

	B10(0, "B10", "B10"),

	B10D(1, "B10D", "B10D"),

	MTTFD(2, "MTTFD", "MTTFD"),

	LAMBAD(3, "LAMBAD", "LAMBAD"),

	MTTF(4, "MTTF", "MTTF"),

	MTBF(5, "MTBF", "MTBF");

	public static final int B10_VALUE = 0;

	public static final int B10D_VALUE = 1;

	public static final int MTTFD_VALUE = 2;

	public static final int LAMBAD_VALUE = 3;

	public static final int MTTF_VALUE = 4;

	public static final int MTBF_VALUE = 5;

	private static final DeviceTypeValues[] DEVICE_TYPE_VALUES_VALUES = {
			B10, B10D, MTTFD, LAMBAD,
			MTTF, MTBF, };

	/**
	 * A read-only view over the private array in declaration order; the raw List type means
	 * callers get Object elements and must cast them.
	 */
	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(DEVICE_TYPE_VALUES_VALUES));

	public static DeviceTypeValues get(String literal) {
		for (int i = 0; i < DEVICE_TYPE_VALUES_VALUES.length; ++i) {
			DeviceTypeValues result = DEVICE_TYPE_VALUES_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DeviceTypeValues getByName(String name) {
		for (int i = 0; i < DEVICE_TYPE_VALUES_VALUES.length; ++i) {
			DeviceTypeValues result = DEVICE_TYPE_VALUES_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Negatives and anything above 5 fall through the switch and return null; for example get(3)
	 * returns LAMBAD and get(6) returns null.
	 */
	public static DeviceTypeValues get(int value) {
		switch (value) {
		case B10_VALUE:
			return B10;
		case B10D_VALUE:
			return B10D;
		case MTTFD_VALUE:
			return MTTFD;
		case LAMBAD_VALUE:
			return LAMBAD;
		case MTTF_VALUE:
			return MTTF;
		case MTBF_VALUE:
			return MTBF;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private DeviceTypeValues(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string
	 * representation.
	 */
	public String toString() {
		return literal;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

}
