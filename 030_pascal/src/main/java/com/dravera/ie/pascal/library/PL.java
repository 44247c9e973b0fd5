package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The '<em><b>PL</b></em>' (performance level) literals of the model.
 */
public enum PL implements Enumerator {
	/**
	 * Declaration order matches the int values 0 to 5, so ordinal() equals getValue() for every
	 * literal.
	 */
	PL_NA(0, "PL_na", "PL_na"), PL_A(1, "PL_a", "PL_a"), PL_B(2, "PL_b", "PL_b"), PL_C(3, "PL_c", "PL_c"), PL_D(4,
			"PL_d", "PL_d"), PL_E(5, "PL_e", "PL_e");

	/**
	 * The '<em><b>PL NA</b></em>' literal value.
	 * @see #PL_NA
	 */
	public static final int PL_NA_VALUE = 0;

	/**
	 * The '<em><b>PL A</b></em>' literal value.
	 * @see #PL_A
	 */
	public static final int PL_A_VALUE = 1;

	/**
	 * The '<em><b>PL B</b></em>' literal value.
	 * @see #PL_B
	 */
	public static final int PL_B_VALUE = 2;

	/**
	 * The '<em><b>PL C</b></em>' literal value.
	 * @see #PL_C
	 */
	public static final int PL_C_VALUE = 3;

	/**
	 * The '<em><b>PL D</b></em>' literal value.
	 * @see #PL_D
	 */
	public static final int PL_D_VALUE = 4;

	/**
	 * The '<em><b>PL E</b></em>' literal value.
	 * @see #PL_E
	 */
	public static final int PL_E_VALUE = 5;

	/**
	 * An array of all the '<em><b>PL</b></em>' enumerators.
	 */
	private static final PL[] VALUES_ARRAY = new PL[] { PL_NA, PL_A, PL_B, PL_C, PL_D, PL_E, };

	/**
	 * A public read-only list of all the '<em><b>PL</b></em>' enumerators.
	 */
	public static final List<PL> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>PL</b></em>' literal with the specified literal
	 * value, or null if there is none.
	 */
	public static PL get(String literal) {
		// Matches on toString(), which returns the literal, so this looks up by literal and not by
		// constant name; a null argument returns null because equals(null) is false.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			PL result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>PL</b></em>' literal with the specified name, or null
	 * if there is none.
	 */
	public static PL getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			PL result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>PL</b></em>' literal with the specified integer value,
	 * or null if there is none.
	 */
	public static PL get(int value) {
		// Any value outside 0 to 5, including negatives, falls through to null rather than
		// throwing.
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

	/**
	 * Only this class can construct instances.
	 */
	private PL(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * The value used to find and compare
	 */
	private final int value;

	/**
	 * The name of the '<em><b>PL</b></em>' literal.
	 */
	private final String name;

	/**
	 * The literal value of the '<em><b>PL</b></em>' literal.
	 */
	private final String literal;

	/**
	 * Returns the value of the '<em><b>PL</b></em>' literal.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the '<em><b>PL</b></em>' literal.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal value of the '<em><b>PL</b></em>' literal.
	 */
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal without its "PL_" prefix.
	 */
	public String getStringValue() {
		// Strips the three characters of "PL_", e.g. "PL_d" gives "d" and "PL_na" gives "na";
		// every literal here must keep that prefix or the result shifts.
		return this.literal.substring(3);
	}

	/**
	 * Returns the PL whose string value matches the given one, ignoring case.
	 * Returns null if there is no such enum
	 */
	public static PL getByStringValue(String stringValue) {
		// Case-insensitive, so "D", "d" and "NA" all resolve; null input matches nothing and
		// returns null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			PL result = VALUES_ARRAY[i];
			if (result.getStringValue().equalsIgnoreCase(stringValue)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string
	 * representation.
	 */
	@Override
	public String toString() {
		// Returning the literal keeps get(String) consistent with toString(); changing this
		// changes what get(String) accepts.
		return literal;
	}

}
