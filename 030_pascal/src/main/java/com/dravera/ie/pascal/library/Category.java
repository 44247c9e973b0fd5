/*
 * Enumerates six categories with int values -1 through 4, each holding a name and a literal, and
 * maps strings or ints back to a constant. Besides the lookups by literal and by name,
 * getByStringValue matches the literal with its first four characters removed, so it depends on
 * every literal starting with a four-character prefix. Every lookup returns null on no match.
 */
package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum Category implements Enumerator {

	/**
	 * The name and literal here are spelled "CAT_na" in lower case, so get("CAT_NA") and
	 * getByName("CAT_NA") return null; only the exact spelling matches.
	 */
	CAT_NA(-1, "CAT_na", "CAT_na"),

	CAT_B(0, "CAT_B", "CAT_B"),

	CAT_1(1, "CAT_1", "CAT_1"),

	CAT_2(2, "CAT_2", "CAT_2"),

	CAT_3(3, "CAT_3", "CAT_3"),

	CAT_4(4, "CAT_4", "CAT_4");

	public static final int CAT_NA_VALUE = -1;

	public static final int CAT_B_VALUE = 0;

	public static final int CAT_1_VALUE = 1;

	public static final int CAT_2_VALUE = 2;

	public static final int CAT_3_VALUE = 3;

	public static final int CAT_4_VALUE = 4;

	private static final Category[] CATEGORY_VALUES = { CAT_NA,
			CAT_B, CAT_1, CAT_2, CAT_3,
			CAT_4, };

	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(CATEGORY_VALUES));

	public static Category get(String literal) {
		for (int i = 0; i < CATEGORY_VALUES.length; ++i) {
			Category result = CATEGORY_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Compares against getStringValue(), so "3" finds CAT_3, "B" finds CAT_B and "na" finds
	 * CAT_NA; a null argument matches nothing and returns null.
	 */
	public static Category getByStringValue(String name) {
		for (int i = 0; i < CATEGORY_VALUES.length; ++i) {
			Category result = CATEGORY_VALUES[i];
			if (result.getStringValue().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static Category getByName(String name) {
		for (int i = 0; i < CATEGORY_VALUES.length; ++i) {
			Category result = CATEGORY_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static Category get(int value) {
		switch (value) {
		case CAT_NA_VALUE:
			return CAT_NA;
		case CAT_B_VALUE:
			return CAT_B;
		case CAT_1_VALUE:
			return CAT_1;
		case CAT_2_VALUE:
			return CAT_2;
		case CAT_3_VALUE:
			return CAT_3;
		case CAT_4_VALUE:
			return CAT_4;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Category(int value, String name, String literal) {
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
	 * Returns the literal without its "CAT_" prefix.
	 */
	public String getStringValue() {
		// substring(4) throws StringIndexOutOfBoundsException for a literal shorter than four
		// characters, so the literal of any new constant needs at least four.
		return literal.substring(4);
	}

}
