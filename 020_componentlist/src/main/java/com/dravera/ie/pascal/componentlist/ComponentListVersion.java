package com.dravera.ie.pascal.componentlist;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Format versions of the component list file. The int value is the dotted literal without dots,
 * for example 1.7.2 gives 172.
 */
public enum ComponentListVersion implements Enumerator {

	V163(163, "V163", "1.6.3"),

	V170(170, "V170", "1.7.0"),

	V172(172, "V172", "1.7.2");

	public static final int V163_VALUE = 163;

	public static final int V170_VALUE = 170;

	public static final int V172_VALUE = 172;

	private static final ComponentListVersion[] VALUES_ARRAY = { V163, V170, V172 };

	public static final List<ComponentListVersion> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * The version written by this program.
	 */
	public static final ComponentListVersion LATEST_COMPONENTLIST_VERSION = V172;

	/**
	 * Returns the constant of the dotted literal such as "1.7.2", or null.
	 */
	public static ComponentListVersion get(String literal) {
		for (ComponentListVersion result : VALUES_ARRAY) {
			if (result.getLiteral().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ComponentListVersion getByName(String name) {
		for (ComponentListVersion result : VALUES_ARRAY) {
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static ComponentListVersion get(int value) {
		for (ComponentListVersion result : VALUES_ARRAY) {
			if (result.getValue() == value) {
				return result;
			}
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ComponentListVersion(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal, which is how the version is written in the file.
	 */
	@Override
	public String toString() {
		return literal;
	}
}
