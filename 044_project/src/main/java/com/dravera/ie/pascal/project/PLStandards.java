/*
 * Lists the selectable PL standard revisions, each with an int value from 0 to 2, a short name and
 * the full standard text as its literal. Three lookups map back to a constant: by literal, by name
 * or by value; each returns null when nothing matches.
 */
package com.dravera.ie.pascal.project;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The revisions of the PL standard a project can be calculated to; the literal is stored in ProjectStandard.standard.
 */
public enum PLStandards implements Enumerator {

	PL_1(0, "PL_1", "EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2003"),

	PL_2(1, "PL_2", "EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2012"),

	PL_3(2, "PL_3", "ISO 13849-1:2015 + EN ISO 13849-2:2012");

	public static final int PL_1_VALUE = 0;

	public static final int PL_2_VALUE = 1;

	public static final int PL_3_VALUE = 2;

	private static final PLStandards[] PLSTANDARDS_VALUES = { PL_1, PL_2, PL_3 };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PLSTANDARDS_VALUES));

	/**
	 * Matches the full literal through toString, so PL_3.getLiteral() finds PL_3. A short name
	 * such as "PL_3", a null literal or an unknown string finds nothing and returns null.
	 */
	public static PLStandards get(String literal) {
		for (int i = 0; i < PLSTANDARDS_VALUES.length; ++i) {
			PLStandards result = PLSTANDARDS_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static PLStandards getByName(String name) {
		for (int i = 0; i < PLSTANDARDS_VALUES.length; ++i) {
			PLStandards result = PLSTANDARDS_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Maps a stored int value from 0 to 2 back to its constant; any other value, such as 3, falls
	 * through the switch and returns null.
	 */
	public static PLStandards get(int value) {
		switch (value) {
		case PL_1_VALUE:
			return PL_1;
		case PL_2_VALUE:
			return PL_2;
		case PL_3_VALUE:
			return PL_3;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private PLStandards(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 */
	public String toString() {
		return literal;
	}
}
