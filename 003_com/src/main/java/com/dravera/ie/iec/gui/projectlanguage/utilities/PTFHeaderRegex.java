/*
 * Builds the header validation rules by pairing each header property name with the pattern at the
 * same index. It returns them in one static Hashtable that every caller shares.
 */
package com.dravera.ie.iec.gui.projectlanguage.utilities;

import java.util.Hashtable;
import java.util.Map;

public class PTFHeaderRegex {
	final static String[] REGEX_KEYS = { "APPLICATION", "VERSION", "META_DATA", "REF_LANG", "TARGET_LANG", "TIMESTAMP",
			"PROJECT_NAME" };
	/**
	 * Order must match REGEX_KEYS, because loadRegex pairs by index and reads one value per key;
	 * the last entry, for PROJECT_NAME, accepts any text.
	 */
	final static String[] REGEX_VALUES = {
			"^PSS-WIN PRO\\s[0-9]*\\.[0-9]*\\.[0-9]*$",
			"^[0-9]\\.[0-9]",
			"^ListTrans((19|20)\\d\\d)(0[1-9]|1[012])(0[1-9]|1[0-9]|2[0-9]|3[01])\\w([01]\\d|2[0123])([0-5]\\d){2}\\.meta$",
			"^[a-zA-Z\u00c5\u00c4\u00d6\u00dc\u00d1\u00da\u00d3\u00cd\u00c9\u00c1\u00c0\u00c2\u00c8\u00ca\u00ce\u00cf\u00d4\u0152\u00d9\u00db\u0178\u00c7]+[a-zA-Z\u00e5\u00e4\u00f6\u00fc\u00c5\u00c4\u00d6\u00dc\u00d1\u00f1\u00da\u00d3\u00cd\u00c9\u00c1\u00fa\u00f3\u00ed\u00e9\u00e1\u00c0\u00c2\u00c8\u00ca\u00ce\u00cf\u00d4\u0152\u00d9\u00db\u0178\u00e0\u00e2\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u0153\u00f9\u00fb\u00ff\u00c7\u00e7\u20ac]*$",
			"^[a-zA-Z\u00c5\u00c4\u00d6\u00dc\u00d1\u00da\u00d3\u00cd\u00c9\u00c1\u00c0\u00c2\u00c8\u00ca\u00ce\u00cf\u00d4\u0152\u00d9\u00db\u0178\u00c7]+[a-zA-Z\u00e5\u00e4\u00f6\u00fc\u00c5\u00c4\u00d6\u00dc\u00d1\u00f1\u00da\u00d3\u00cd\u00c9\u00c1\u00fa\u00f3\u00ed\u00e9\u00e1\u00c0\u00c2\u00c8\u00ca\u00ce\u00cf\u00d4\u0152\u00d9\u00db\u0178\u00e0\u00e2\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u0153\u00f9\u00fb\u00ff\u00c7\u00e7\u20ac]*$",
			"^((19|20)\\d\\d)(0[1-9]|1[012])(0[1-9]|1[0-9]|2[0-9]|3[01])/([01]\\d|2[0123])([0-5]\\d){2}$", ".*" };

	static Map entries = new Hashtable();

	/**
	 * Repeated calls re-put the same pairs, but they return the same instance each time, so one
	 * caller's edits are seen by later callers.
	 */
	public static Map loadRegex() {
		for (int i = 0; i < REGEX_KEYS.length; i++) {
			entries.put(REGEX_KEYS[i], REGEX_VALUES[i]);
		}
		return entries;
	}
}
