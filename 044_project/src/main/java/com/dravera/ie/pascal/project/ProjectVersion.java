/*
 * Lists the project file format versions in ascending order, each with an int value, a short name
 * and a dotted literal. Lookups by literal, by name or by value return the constant, or null when
 * nothing matches; LATEST_PROJECT_VERSION marks the newest one, V190.
 */
package com.dravera.ie.pascal.project;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The file versions of project files; the int value is the dotted literal without dots, e.g. 1.7.2 gives 172.
 */
public enum ProjectVersion implements Enumerator {

	V110(110, "V110", "1.1.0"),

	V111(111, "V111", "1.1.1"),

	V120(120, "V120", "1.2.0"),

	V130(130, "V130", "1.3.0"),

	V140(140, "V140", "1.4.0"),

	V150(150, "V150", "1.5.0"),

	V151(151, "V151", "1.5.1"),

	V160(160, "V160", "1.6.0"),

	V161(161, "V161", "1.6.1"),

	V162(162, "V162", "1.6.2"),

	V163(163, "V163", "1.6.3"),

	V170(170, "V170", "1.7.0"),

	/**
	 * No 1.7.1 constant exists, so get(171) returns null.
	 */
	V172(172, "V172", "1.7.2"),

	V180(180, "V180", "1.8.0"),

	V190(190, "V190", "1.9.0");

	public static final int V110_VALUE = 110;

	public static final int V111_VALUE = 111;

	public static final int V120_VALUE = 120;

	public static final int V130_VALUE = 130;

	public static final int V140_VALUE = 140;

	public static final int V150_VALUE = 150;

	public static final int V151_VALUE = 151;

	public static final int V160_VALUE = 160;

	public static final int V161_VALUE = 161;

	public static final int V162_VALUE = 162;

	public static final int V163_VALUE = 163;

	public static final int V170_VALUE = 170;

	public static final int V172_VALUE = 172;

	public static final int V180_VALUE = 180;

	public static final int V190_VALUE = 190;

	/**
	 * Holds the constants in the same ascending order as their declarations; the linear lookups
	 * and VALUES follow this array, so a new constant must be added here as well.
	 */
	private static final ProjectVersion[] PROJECTVERSION_VALUES = { V110, V111, V120, V130, V140, V150, V151, V160, V161, V162, V163, V170, V172, V180, V190 };

	/**
	 * A read-only raw list of the constants; calling add or set on it throws
	 * UnsupportedOperationException.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PROJECTVERSION_VALUES));

	/**
	 * The version written into every saved project file; files of any other version are upgraded on open.
	 */
	public static final ProjectVersion LATEST_PROJECT_VERSION = V190;

	/**
	 * Compares with toString, which returns the literal: "1.7.2" gives V172, while the name
	 * "V172", a null literal or an unknown string gives null.
	 */
	public static ProjectVersion get(String literal) {
		for (int i = 0; i < PROJECTVERSION_VALUES.length; ++i) {
			ProjectVersion result = PROJECTVERSION_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Matches the short name, so "V161" gives V161; a dotted literal such as "1.6.1" gives null
	 * here.
	 */
	public static ProjectVersion getByName(String name) {
		for (int i = 0; i < PROJECTVERSION_VALUES.length; ++i) {
			ProjectVersion result = PROJECTVERSION_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Maps an int value through the switch, so 190 gives V190; a value with no constant, such as
	 * 100 or 171, falls through and returns null.
	 */
	public static ProjectVersion get(int value) {
		switch (value) {
		case V110_VALUE:
			return V110;
		case V111_VALUE:
			return V111;
		case V120_VALUE:
			return V120;
		case V130_VALUE:
			return V130;
		case V140_VALUE:
			return V140;
		case V150_VALUE:
			return V150;
		case V151_VALUE:
			return V151;
		case V160_VALUE:
			return V160;
		case V161_VALUE:
			return V161;
		case V162_VALUE:
			return V162;
		case V163_VALUE:
			return V163;
		case V170_VALUE:
			return V170;
		case V172_VALUE:
			return V172;
		case V180_VALUE:
			return V180;
		case V190_VALUE:
			return V190;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ProjectVersion(int value, String name, String literal) {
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
