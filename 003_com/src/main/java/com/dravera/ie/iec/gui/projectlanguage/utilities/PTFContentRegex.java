/*
 * Pairs each rule name with its same-index pattern in a shared static table; keys must be SEQ_
 * plus optional digits, and values may be anything.
 */
package com.dravera.ie.iec.gui.projectlanguage.utilities;

import java.util.Hashtable;
import java.util.Map;

public class PTFContentRegex {
	final static String[] REGEX_KEYS = { "KEY", "VALUE" };
	final static String[] REGEX_VALUES = { "^SEQ_\\d*$", ".*" };

	static Map entries = new Hashtable();

	public static Map loadRegex() {
		for (int i = 0; i < REGEX_KEYS.length; i++) {
			entries.put(REGEX_KEYS[i], REGEX_VALUES[i]);
		}
		return entries;
	}
}
