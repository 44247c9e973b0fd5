package com.dravera.ie.pascal.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * String constants and helpers for splitting, wrapping and comparing display text.
 */
public class StringUtil
{
	public static final String NOT_APPLICABLE = "N/A"; //$NON-NLS-1$
	public static final String NEWLINE = "\n"; //$NON-NLS-1$
	public static final String BLANK = ""; //$NON-NLS-1$
	public static final String SPACE = " "; //$NON-NLS-1$
	public static final String UNDERSCORE = "_"; //$NON-NLS-1$
	public static final String DASH = "-"; //$NON-NLS-1$
	public static final String COMMA = ","; //$NON-NLS-1$	
	public static final String DOT = "."; //$NON-NLS-1$	
	public static final String VERTICAL_BAR = "|"; //$NON-NLS-1$
	public static final String ASTERIX = "*"; //$NON-NLS-1$
	public static final String SLASH = "/"; //$NON-NLS-1$
	public static final String BACKSLASH = "\\"; //$NON-NLS-1$
	public static final String OPEN_BRACKET = "("; //$NON-NLS-1$	
	public static final String CLOSE_BRACKET = ")"; //$NON-NLS-1$
	public static final String OPEN_SQUARE_BRACKET = "["; //$NON-NLS-1$	
	public static final String CLOSE_SQUARE_BRACKET = "]"; //$NON-NLS-1$
	public static final String OPEN_CURLY_BRACKET = "{"; //$NON-NLS-1$	
	public static final String CLOSE_CURLY_BRACKET = "}"; //$NON-NLS-1$
	public static final String SEMI_COLON = ";"; //$NON-NLS-1$
	public static final String COLON = ":"; //$NON-NLS-1$
	private static final String ZERO_WIDTH_SPACE = "\u200B"; //$NON-NLS-1$
	public static final String V = "v"; //$NON-NLS-1$
	/**
	 * Used by formatForLocale when no break length is given.
	 */
	private static final int DEFAULT_BREAK_INDEX = 20;
	/**
	 * A breaker counts as near the middle only if strictly within this many characters of the
	 * target index.
	 */
	private static final int TOLERANCE = 4;
	private static final String ALL_LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"; //$NON-NLS-1$

	/**
	 * The order matters: earlier breakers are tried first in breakString and insertBreaks.
	 */
	private static final String BREAKERS[] = { SPACE, UNDERSCORE, COMMA, DOT, SLASH, OPEN_BRACKET,
			CLOSE_BRACKET, SEMI_COLON };

	/**
	 * Breaks the string into lines, preferring a breaker character near the middle of the string.
	 * 
	 * @param str the string
	 * @param endIndex the maximum line length
	 * @return the lines
	 */
	public static ArrayList<String> breakString(String str, int endIndex)
	{
		return breakString(str, endIndex, 2);
	}

	/**
	 * Splits at a breaker close to min(length/2, endIndex); e.g. a 30-char string with endIndex 20
	 * targets index 15 and accepts a breaker at 12..18. depth limits recursion; at the limit, an
	 * overlong tail is cut to endIndex-3 chars plus "...". Null gives an empty list.
	 */
	public static ArrayList<String> breakString(String str, int endIndex, int depth)
	{
		ArrayList<String> strings = new ArrayList<String>();

		if (str == null)
			return strings;

		// Computed before the short-string return so it is valid for every path below.
		int standardBreakIndex = Math.min(str.length() / 2, endIndex);
		if (str.length() <= endIndex)
		{
			strings.add(str);
			return strings;
		}

		for (int breaker = 0; breaker < BREAKERS.length; breaker++)
		{
			int index = 0;

			// find the first breaker
			index = str.indexOf(BREAKERS[breaker]);

			int currentDepth = 1;
			if (index != -1)
			{
				// position of the current breaker in the whole string
				int position = index;
				while (index != -1)
				{
					// The breaker itself starts the second part, since the substring split is at
					// position.
					if (position > (standardBreakIndex - TOLERANCE)
							&& position < (standardBreakIndex + TOLERANCE) && position <= endIndex)
					{
						strings.add(str.substring(0, position));
						String remainder = str.substring(position);

						// check if remainder is too long
						if (remainder.length() > endIndex)
						{
							if (currentDepth == depth)
							{
								strings.add(remainder.substring(0, endIndex - 3) + "...");//$NON-NLS-1$
							} else
							{
								// we have not reached the limit of depth, so perform the dissection again
								strings.addAll(breakString(remainder, endIndex, depth - currentDepth));
							}
						} else
						{
							strings.add(remainder);
							currentDepth += 1;
						}
						return strings;
					} else
					{
						position += 1;
						// Searches from one past the previous hit so the same breaker is not found
						// again; position tracks the absolute index.
						index = str.substring(position).indexOf(BREAKERS[breaker]);
						position += index;
					}
				}
			}
		}
		// found no breakers, just pick the first x values
		// line 1
		strings.add(str.substring(0, standardBreakIndex));

		// rest of it
		String remainder = str.substring(standardBreakIndex);
		if (remainder.length() > endIndex)
			strings.addAll(breakString(remainder, endIndex));
		else
			strings.add(remainder);
		return strings;
	}

	/**
	 * Returns str with zero-width spaces so that no run exceeds breakIndex characters; null gives
	 * "".
	 */
	public static String insertBreaks(String str, int breakIndex)
	{
		if (str == null)
			return "";//$NON-NLS-1$

		if (str.length() <= breakIndex)
			return str;

		// first stage will scan the string for break-worthy chars, and puts a zero width space char after each
		for (int i = 0; i < BREAKERS.length; i++)
		{
			int position = 0;
			int index = str.indexOf(BREAKERS[i]);
			while (index != -1)
			{
				position += index + 1;
				// position++ skips the inserted character so the next search starts after it.
				str = str.substring(0, position) + ZERO_WIDTH_SPACE + str.substring(position++);
				index = str.substring(position).indexOf(BREAKERS[i]);
			}
		}

		// next stage, just put the zero width break char at the breakIndex it finds one
		boolean isDone = false;
		int currentIndex = 0;
		int breakPointer = 0;
		while (!isDone)
		{
			// here i am looking for the index of the break-worthy char (a zero-width-space place holder char), then add 1 to place 
			// it after the break-worthy char

			String subString = str.substring(currentIndex, currentIndex + breakIndex + 1);
			breakPointer = subString.lastIndexOf(ZERO_WIDTH_SPACE);
			// if it doesn't find one, means there is no place to stick any zero width spaces, continue until you find it
			if (breakPointer == -1)
			{
				// No existing break point in the window, so one is forced after breakIndex
				// characters.
				currentIndex += Math.max(breakIndex, 1);
				str = str.substring(0, currentIndex) + ZERO_WIDTH_SPACE
						+ str.substring(currentIndex++);
			} else
			{
				currentIndex += breakPointer + 1;
			}

			String remainder = str.substring(currentIndex);
			if (remainder.length() <= breakIndex)
				isDone = true;
		}
		return str;
	}

	/**
	 * Inserts a zero width space after every breakIndex characters.
	 * 
	 * @param str
	 * @param breakIndex
	 * @return
	 */
	public static String simpleInsertSpaces(String str, int breakIndex)
	{
		if (str == null)
			return "";

		// A string exactly breakIndex long still goes through the loop but gets no space added.
		if (str.length() < breakIndex)
			return str;

		String returnString = ""; //$NON-NLS-1$

		int i = 0;

		for (i = 0; i + breakIndex < str.length(); i = i + breakIndex)
		{
			returnString = returnString + str.substring(i, i + breakIndex) + ZERO_WIDTH_SPACE;
		}

		returnString += str.substring(i);

		return returnString;
	}

	public static String appendFileSeparator(String pathname)
	{
		if (pathname != null && !pathname.endsWith(File.separator))
		{
			pathname = pathname + File.separator;
		}

		return pathname;
	}

	/**
	 * Only the Japanese default locale gets forced break points, as such text has no spaces to
	 * wrap on.
	 */
	public static String formatForLocale(String text, int breakIndex)
	{
		String getLanguage = Locale.getDefault().getLanguage();
		if (getLanguage.equals(Locale.JAPANESE.getLanguage()))
		{
			return simpleInsertSpaces(text, breakIndex);
		}
		return text;
	}

	public static String formatForLocale(String text)
	{
		return formatForLocale(text, DEFAULT_BREAK_INDEX);
	}

	/**
	 * Whitespace-only strings count as empty.
	 */
	public static boolean isStringNullOrEmpty(String str)
	{
		if (str == null || str.trim().isEmpty())
		{
			return true;
		}

		return false;
	}

	public static String removeMnemonic(String str)
	{
		// Strips every ampersand, including any meant to show literally.
		return str.replaceAll("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Case-insensitive; a null element in the array throws.
	 */
	public static boolean contains(String[] stringArray, String string)
	{

		for (String element : stringArray)
		{
			if (element.equalsIgnoreCase(string))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Unlike its name suggests, this compares ignoring case; use areStringsEqual for exact
	 * comparison.
	 */
	public static boolean equals(String strA, String strB)
	{
		// Instead of comparing if two strings are equal with the == or .equals method
		// call this method to make the code safe of NullPointerExceptions

		// If both strings are null return true
		// If one string is null and the other not return false
		if (strA == null && strB == null)
		{
			return true;
		} else if (strA == null || strB == null)
		{
			return false;
		}

		if (strA.equalsIgnoreCase(strB))
		{
			return true;
		}

		return false;
	}

	/**
	 * Null, empty and blank count as equal to each other; otherwise compares ignoring case.
	 */
	public static boolean areStringsEqualIgnoreNull(String strA, String strB)
	{
		// Instead of comparing if two strings are equal with the == or .equals method
		// call this method to make the code safe of NullPointerExceptions
		// Both strings are treated as equal also if one string is null and the other is empty

		if (isStringNullOrEmpty(strA) && isStringNullOrEmpty(strB))
		{
			return true;
		}

		return StringUtil.equals(strA, strB);
	}

	public static boolean areStringsEqual(String strA, String strB)
	{
		// If both strings are null return true
		// If one string is null and the other not return false
		if (strA == null && strB == null)
		{
			return true;
		} else if (strA == null || strB == null)
		{
			return false;
		}

		if (strA.equals(strB))
		{
			return true;
		}

		return false;
	}

	public static int getHashCode(String str)
	{
		if (str == null)
			return 0;
		return str.hashCode();
	}

	/**
	 * Null entries add 0; the sum may overflow and wrap, which is harmless for a hash.
	 */
	public static int getHashCodes(String... str)
	{

		int hashCode = 0;

		for (String string : str)
		{
			hashCode += string != null ? string.hashCode() : 0;
		}

		return hashCode;
	}

	/**
	 * Returns 0 for no arguments; a null entry throws.
	 */
	public static int getLengthOfBiggestString(String... strings)
	{

		int length = 0;

		for (String string : strings)
		{
			if (string.length() > length)
			{
				length = string.length();
			}
		}

		return length;
	}

	public static String getStringIgnoreNull(String str)
	{
		if (str == null)
		{
			return "";//$NON-NLS-1$
		}

		return str;
	}

	public static String generateString(Random rng, int length)
	{
		return generateString(rng, ALL_LETTERS, length);
	}

	/**
	 * characters must be non-empty, or nextInt throws.
	 */
	public static String generateString(Random rng, String characters, int length)
	{
		char[] text = new char[length];
		for (int i = 0; i < length; i++)
		{
			text[i] = characters.charAt(rng.nextInt(characters.length()));
		}
		return new String(text);
	}
}
