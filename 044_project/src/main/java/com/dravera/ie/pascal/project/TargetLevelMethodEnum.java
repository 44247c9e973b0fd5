/*
 * Lists the three ways to set a target level, with values 0 to 2, and maps literals, names and int
 * values back to constants, returning null when nothing matches.
 */
package com.dravera.ie.pascal.project;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * How the target PL or SIL of a safety function is found: the default, entered by hand, or from the risk graph.
 */
public enum TargetLevelMethodEnum implements Enumerator {

	/**
	 * Each constant uses the same string for its name and its literal, so get(String) and
	 * getByName accept the same input.
	 */
	DEFAULT(0, "DEFAULT", "DEFAULT"),

	MANUAL(1, "MANUAL", "MANUAL"),

	CALCULATED(2, "CALCULATED", "CALCULATED");

	public static final int DEFAULT_VALUE = 0;

	public static final int MANUAL_VALUE = 1;

	public static final int CALCULATED_VALUE = 2;

	/**
	 * The array order matches the values 0, 1 and 2, so VALUES.get(value) gives the same constant
	 * as get(int) for those values.
	 */
	private static final TargetLevelMethodEnum[] TARGETLEVELMETHODENUM_VALUES = { DEFAULT, MANUAL, CALCULATED };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(TARGETLEVELMETHODENUM_VALUES));

	/**
	 * Matching is exact and case-sensitive: "MANUAL" gives MANUAL, while "manual" or null gives
	 * null.
	 */
	public static TargetLevelMethodEnum get(String literal) {
		for (int i = 0; i < TARGETLEVELMETHODENUM_VALUES.length; ++i) {
			TargetLevelMethodEnum result = TARGETLEVELMETHODENUM_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static TargetLevelMethodEnum getByName(String name) {
		for (int i = 0; i < TARGETLEVELMETHODENUM_VALUES.length; ++i) {
			TargetLevelMethodEnum result = TARGETLEVELMETHODENUM_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * A value of 1 gives MANUAL; a negative value or 3 falls through the switch and returns null.
	 */
	public static TargetLevelMethodEnum get(int value) {
		switch (value) {
		case DEFAULT_VALUE:
			return DEFAULT;
		case MANUAL_VALUE:
			return MANUAL;
		case CALCULATED_VALUE:
			return CALCULATED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private TargetLevelMethodEnum(int value, String name, String literal) {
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
