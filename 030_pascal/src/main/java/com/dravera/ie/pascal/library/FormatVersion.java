/*
 * Lists the supported format versions, each pairing an int value made of the version's digits, a
 * name of "V" plus those digits, and a dotted literal such as "1.7.2". Lookups convert back by
 * literal, by name or by int, and getVersion also accepts a literal with a leading v or V.
 * getFullVersion builds the prefixed form that getVersion accepts, and isUpgradeRequired compares
 * a constant with the newest entry.
 */
package com.dravera.ie.pascal.library;

import com.dravera.ie.pascal.common.util.IPAScalConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum FormatVersion implements Enumerator {

	V100(100, "V100", "1.0.0"),

	V110(110, "V110", "1.1.0"),

	V111(111, "V111", "1.1.1"),

	V120(120, "V120", "1.2.0"),

	V150(150, "V150", "1.5.0"),

	V151(151, "V151", "1.5.1"),

	V170(170, "V170", "1.7.0"),

	V172(172, "V172", "1.7.2");

	public static final int V100_VALUE = 100;

	public static final int V110_VALUE = 110;

	public static final int V111_VALUE = 111;

	public static final int V120_VALUE = 120;

	public static final int V150_VALUE = 150;

	public static final int V151_VALUE = 151;

	public static final int V170_VALUE = 170;

	public static final int V172_VALUE = 172;

	private final static FormatVersion[] FORMATVERSION_VALUES = { V100,
			V110, V111, V120, V150,
			V151, V170, V172 };

	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(FORMATVERSION_VALUES));

	/**
	 * This is the only constant for which isUpgradeRequired returns false, so it decides which
	 * version counts as current when constants are added.
	 */
	public static final FormatVersion LATEST_LIBRARY_VERSION = V172;

	public static FormatVersion get(String literal) {
		for (int i = 0; i < FORMATVERSION_VALUES.length; ++i) {
			FormatVersion result = FORMATVERSION_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Strips one leading v or V and looks up the rest by literal: "v1.5.1" and "1.5.1" both give
	 * V151, while "V151" gives null because "151" is no literal. Null input returns null.
	 */
	public static FormatVersion getVersion(String version) {
		return get(stripVersionPrefix(version));
	}

	/**
	 * Removes a leading "v" or "V" from the given version string.
	 */
	private static String stripVersionPrefix(String version) {
		// The guard keeps substring(0, 1) from failing on null or empty input, which then passes
		// through unchanged.
		if (version != null && !version.isEmpty()) {
			String prefix = version.substring(0, 1);

			if (prefix.equalsIgnoreCase("v")) {
				return version.substring(1);
			}
		}

		return version;
	}

	public static FormatVersion getByName(String name) {
		for (int i = 0; i < FORMATVERSION_VALUES.length; ++i) {
			FormatVersion result = FORMATVERSION_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static FormatVersion get(int value) {
		switch (value) {
		case V100_VALUE:
			return V100;
		case V110_VALUE:
			return V110;
		case V111_VALUE:
			return V111;
		case V120_VALUE:
			return V120;
		case V150_VALUE:
			return V150;
		case V151_VALUE:
			return V151;
		case V170_VALUE:
			return V170;
		case V172_VALUE:
			return V172;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private FormatVersion(int value, String name, String literal) {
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
	 * Prefixes the literal with the name of the VersionState constant v; for example V170 yields
	 * "v1.7.0", which getVersion maps back to V170.
	 */
	public String getFullVersion() {
		return new StringBuilder(
				String.valueOf(IPAScalConstants.VersionState.v.name()))
				.append(this.getLiteral()).toString();
	}

	public boolean isUpgradeRequired() {
		return !this.equals(LATEST_LIBRARY_VERSION);
	}

}
