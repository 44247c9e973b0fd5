package com.dravera.ie.iec.gui.projectlanguage.utilities;

public class PTFParserCommonUtilities {
	/**
	 * Returns true only when token occurs at index and that position starts with '<'; tokens not
	 * starting with '<' never match.
	 */
	public static boolean matchToken(final String entry, final String token, final int index) {
		if (entry == null || token == null)
			return false;

		boolean result = false;

		// First check that will get out of bounds if we do a search for the
		// token
		int entryExtraLength = entry.length() - (index + token.length());

		// Now check compare by looking at the char if it matches the start
		// delimiter
		if (entryExtraLength >= 0 && entry.charAt(index) == PTFParserConstants.START_DELIM) {
			if (entry.substring(index, index + token.length()).equals(token)) {
				result = true;
			}
		}
		return result;
	}
}
