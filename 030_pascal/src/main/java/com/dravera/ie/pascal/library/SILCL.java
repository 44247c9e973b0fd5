package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The '<em><b>SILCL</b></em>' (SIL claim limit) literals of the model.
 */
public enum SILCL implements Enumerator {
	/**
	 * Declaration order matches the int values 0 to 3, so ordinal() equals getValue() for every
	 * literal.
	 */
	SIL_NA(0, "SIL_na", "SIL_na"), SIL_1(1, "SIL_1", "SIL_1"), SIL_2(2, "SIL_2", "SIL_2"), SIL_3(3, "SIL_3", "SIL_3");

	/**
	 * The '<em><b>SIL NA</b></em>' literal value.
	 * @see #SIL_NA
	 */
	public static final int SIL_NA_VALUE = 0;

	/**
	 * The '<em><b>SIL 1</b></em>' literal value.
	 * @see #SIL_1
	 */
	public static final int SIL_1_VALUE = 1;

	/**
	 * The '<em><b>SIL 2</b></em>' literal value.
	 * @see #SIL_2
	 */
	public static final int SIL_2_VALUE = 2;

	/**
	 * The '<em><b>SIL 3</b></em>' literal value.
	 * @see #SIL_3
	 */
	public static final int SIL_3_VALUE = 3;

	/**
	 * An array of all the '<em><b>SILCL</b></em>' enumerators.
	 */
	private static final SILCL[] VALUES_ARRAY = new SILCL[] { SIL_NA, SIL_1, SIL_2, SIL_3, };

	/**
	 * A public read-only list of all the '<em><b>SILCL</b></em>' enumerators.
	 */
	public static final List<SILCL> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>SILCL</b></em>' literal with the specified literal
	 * value, or null if there is none.
	 */
	public static SILCL get(String literal) {
		// Compares against toString(), i.e. the literal; a null argument yields null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SILCL result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>SILCL</b></em>' literal with the specified name, or
	 * null if there is none.
	 */
	public static SILCL getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SILCL result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the literal without its "SIL_" prefix.
	 */
	public String getStringValue() {
		// Strips the four characters of "SIL_", e.g. "SIL_2" gives "2" and "SIL_na" gives "na";
		// every literal must keep that prefix.
		return this.literal.substring(4);
	}

	/**
	 * Returns the SILCL whose string value matches the given one, ignoring case.
	 * Returns null if there is no such enum
	 */
	public static SILCL getByStringValue(String stringValue) {
		// Case-insensitive, so "NA" matches SIL_na; a null argument matches nothing and returns
		// null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SILCL result = VALUES_ARRAY[i];
			if (result.getStringValue().equalsIgnoreCase(stringValue)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>SILCL</b></em>' literal with the specified integer
	 * value, or null if there is none.
	 */
	public static SILCL get(int value) {
		// Any value outside 0 to 3 returns null rather than throwing.
		switch (value) {
		case SIL_NA_VALUE:
			return SIL_NA;
		case SIL_1_VALUE:
			return SIL_1;
		case SIL_2_VALUE:
			return SIL_2;
		case SIL_3_VALUE:
			return SIL_3;
		}
		return null;
	}

	/**
	 * Only this class can construct instances.
	 */
	private SILCL(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * The value used to find and compare
	 */
	private final int value;

	/**
	 * The name of the '<em><b>SILCL</b></em>' literal.
	 */
	private final String name;

	/**
	 * The literal value of the '<em><b>SILCL</b></em>' literal.
	 */
	private final String literal;

	/**
	 * Returns the value of the '<em><b>SILCL</b></em>' literal.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the '<em><b>SILCL</b></em>' literal.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal value of the '<em><b>SILCL</b></em>' literal.
	 */
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string
	 * representation.
	 */
	@Override
	public String toString() {
		return literal;
	}

}
