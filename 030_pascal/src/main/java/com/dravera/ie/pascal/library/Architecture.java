/*
 * Enumerates four fixed constants, each carrying an int value, a name and a literal, and offers
 * three ways back to a constant: by literal, by name and by int value. Each lookup returns null
 * instead of throwing when nothing matches, so callers must check the result.
 */
package com.dravera.ie.pascal.library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum Architecture implements Enumerator {

	/**
	 * Architecture A
	 */
	A(0, "A", "A"),

	/**
	 * Architecture B
	 */
	B(1, "B", "B"),

	/**
	 * Architecture C
	 */
	C(2, "C", "C"),

	/**
	 * Architecture D
	 */
	D(3, "D", "D");

	public static final int A_VALUE = 0;

	public static final int B_VALUE = 1;

	public static final int C_VALUE = 2;

	public static final int D_VALUE = 3;

	private static final Architecture[] ARCHITECTURE_VALUES = { A, B, C, D, };

	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(ARCHITECTURE_VALUES));

	/**
	 * Scans the constants in declared order and compares toString(), which returns the literal; a
	 * null argument matches nothing and yields null.
	 */
	public static Architecture get(String literal) {
		for (int i = 0; i < ARCHITECTURE_VALUES.length; ++i) {
			Architecture result = ARCHITECTURE_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static Architecture getByName(String name) {
		for (int i = 0; i < ARCHITECTURE_VALUES.length; ++i) {
			Architecture result = ARCHITECTURE_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * The case labels are the *_VALUE fields, so these must stay compile-time constants equal to
	 * the numbers passed to each constructor; for example get(2) returns C and get(4) returns
	 * null.
	 */
	public static Architecture get(int value) {
		switch (value) {
		case A_VALUE:
			return A;
		case B_VALUE:
			return B;
		case C_VALUE:
			return C;
		case D_VALUE:
			return D;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Architecture(int value, String name, String literal) {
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
