/*
 * Lists the SIL standard revisions, each with an int value, a short name and the full standard
 * text as its literal; only SIL_1 is defined. Lookups by literal, by name or by value return SIL_1
 * or null.
 */
package com.dravera.ie.pascal.project;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The revisions of the SIL standard a project can be calculated to; the literal is stored in ProjectStandard.standard.
 */
public enum SILStandards implements Enumerator {

	SIL_1(0, "SIL_1", "EN/IEC 62061:2005 + AC:2010 + A1:2013");

	public static final int SIL_1_VALUE = 0;

	/**
	 * Backs the linear lookups and VALUES; a new constant must also be added here, or get(String)
	 * and getByName will not find it.
	 */
	private static final SILStandards[] SILSTANDARDS_VALUES = { SIL_1 };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(SILSTANDARDS_VALUES));

	/**
	 * Compares against the full literal through toString; passing the name "SIL_1" here gives
	 * null, and so does a null literal.
	 */
	public static SILStandards get(String literal) {
		for (int i = 0; i < SILSTANDARDS_VALUES.length; ++i) {
			SILStandards result = SILSTANDARDS_VALUES[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static SILStandards getByName(String name) {
		for (int i = 0; i < SILSTANDARDS_VALUES.length; ++i) {
			SILStandards result = SILSTANDARDS_VALUES[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Only 0 maps to SIL_1; any other value, such as 1, returns null.
	 */
	public static SILStandards get(int value) {
		switch (value) {
		case SIL_1_VALUE:
			return SIL_1;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private SILStandards(int value, String name, String literal) {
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
