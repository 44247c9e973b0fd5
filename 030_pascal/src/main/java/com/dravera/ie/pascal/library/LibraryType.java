/*
 * Enumerates two library types with int values 0 and 1, whose names and literals are the same
 * strings, and maps a literal, name or int back to a constant, returning null when none matches.
 */
package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum LibraryType implements Enumerator {

	VDMA(0, "VDMA", "VDMA"),

	PASCAL(1, "PASCAL", "PASCAL");

	public static final int VDMA_VALUE = 0;

	public static final int PASCAL_VALUE = 1;

	private static final LibraryType[] LIBRARY_TYPE_VALUES = { VDMA,
			PASCAL, };

	/**
	 * An unmodifiable view over the private array in declared order; because each value equals its
	 * position, VALUES.get(i) and get(i) return the same constant.
	 */
	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(LIBRARY_TYPE_VALUES));

	/**
	 * The comparison is exact and case-sensitive on the literal, so "pascal" returns null while
	 * "PASCAL" returns PASCAL.
	 */
	public static LibraryType get(String literal) {
		for (int i = 0; i < LIBRARY_TYPE_VALUES.length; ++i) {
			LibraryType result = LIBRARY_TYPE_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static LibraryType getByName(String name) {
		for (int i = 0; i < LIBRARY_TYPE_VALUES.length; ++i) {
			LibraryType result = LIBRARY_TYPE_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Any int other than 0 or 1 falls out of the switch and returns null.
	 */
	public static LibraryType get(int value) {
		switch (value) {
		case VDMA_VALUE:
			return VDMA;
		case PASCAL_VALUE:
			return PASCAL;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private LibraryType(int value, String name, String literal) {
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
