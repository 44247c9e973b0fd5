/*
 * Names the seven keyed language containers; getAllValues returns one shared array, which callers
 * must not modify.
 */
package com.dravera.ie.pascal.library.util;

public enum LanguageType {
	CONSTRAINT, INFO, DOCFILENAME, DESCRIPTION, NAME, INFORMATION, GROUP;

	private static final LanguageType[] ALL_VALUES = new LanguageType[] { CONSTRAINT, INFO, DOCFILENAME, DESCRIPTION,
			NAME, INFORMATION, GROUP };

	public static LanguageType[] getAllValues() {
		return ALL_VALUES;
	}
}
