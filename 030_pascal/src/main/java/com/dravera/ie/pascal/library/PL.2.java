package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * PL_NA is value 0; literals use lower-case letters such as "PL_d".
 */
public enum PL implements Enumerator {

	PL_NA(0, "PL_na", "PL_na"),

	PL_A(1, "PL_a", "PL_a"),

	PL_B(2, "PL_b", "PL_b"),

	PL_C(3, "PL_c", "PL_c"),

	PL_D(4, "PL_d", "PL_d"),

	PL_E(5, "PL_e", "PL_e");

	public static final int PL_NA_VALUE = 0;

	public static final int PL_A_VALUE = 1;

	public static final int PL_B_VALUE = 2;

	public static final int PL_C_VALUE = 3;

	public static final int PL_D_VALUE = 4;

	public static final int PL_E_VALUE = 5;

	private static final PL[] PL_VALUES = { PL_NA, PL_A,
			PL_B, PL_C, PL_D, PL_E, };

	public static final List VALUES = Collections.unmodifiableList(Arrays
			.asList(PL_VALUES));

	/**
	 * Case-sensitive, so "PL_D" does not match while getByStringValue("D") does.
	 */
	public static PL get(String literal) {
		for (int i = 0; i < PL_VALUES.length; ++i) {
			PL result = PL_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static PL getByName(String name) {
		for (int i = 0; i < PL_VALUES.length; ++i) {
			PL result = PL_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static PL get(int value) {
		switch (value) {
		case PL_NA_VALUE:
			return PL_NA;
		case PL_A_VALUE:
			return PL_A;
		case PL_B_VALUE:
			return PL_B;
		case PL_C_VALUE:
			return PL_C;
		case PL_D_VALUE:
			return PL_D;
		case PL_E_VALUE:
			return PL_E;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private PL(int value, String name, String literal) {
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

	/**
	 * Returns the literal without its "PL_" prefix.
	 */
	public String getStringValue() {
		// Assumes every literal begins with the three characters "PL_".
		return literal.substring(3);
	}

	/**
	 * Case-insensitive match on the suffix, so "d" and "D" both find PL_D and "NA" finds PL_NA;
	 * null input finds nothing and returns null.
	 */
	public static PL getByStringValue(String value) {
		for (int i = 0; i < PL_VALUES.length; ++i) {
			PL pl = PL_VALUES[i];
			if (pl.getStringValue().equalsIgnoreCase(value)) {
				return pl;
			}
		}

		return null;
	}
}
