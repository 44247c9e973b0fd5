package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.osgi.util.NLS;

/*
 * Class provides various methods to validate the given data for correctness. It
 * can be used to check whether the data is valid number or not; string contains
 * alphanumeric characters or not; whether filename is valid or not for saving
 * the file etc.
 * 
 */
public class DataValidator {

	public static final String MSG_ERROR_MUST_BE_NUMERIC = CommonMessages.DataValidator_MUST_BE_NUMERIC;

	/**
	 * Any of these characters anywhere in the name makes isValidFileName return false.
	 */
	private static final char[] DISALLOWED_FILENAME_CHARS = { '\\', '/', ':',
			'*', '?', '\"', '<', '>', '|' };

	/**
	 * Compared case-insensitively against the whole name only, so "con.txt" or "nul1" still pass.
	 */
	private static final String[] DISALLOWED_FILENAMES = { 
		// Windows
		"prn", "con", "aux", "clock$", "nul",

			"com1", "com2", "com3", "com4", "com5", "com6", "com7", "com8",
			"com9",

			"lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8",
			"lpt9" };

	/**
	 * The maximum length of SRCF editor component name.
	 */
	private static final int MAX_SRCF_EDITOR_COMPONENT_NAME = 12;

	/**
	 * Pattern to verify that the supplied string is an exponential number
	 */
	private static Pattern exponentPattern;

	/**
	 * Pattern to verify that the supplied string is a regular decimal number
	 */
	private static Pattern regularDecimalPattern;

	/**
	 * Formats the supplied string (if it is a valid number) to preferable
	 * number of decimal places
	 * 
	 * @param value
	 *            the value to be formatted
	 * @param decimalPlaces
	 *            number of decimal places after the decimalSeparator
	 * @return the formated string
	 */
	public static String formatDoubleStringToDecimalPlaces(String value, int decimalPlaces) {
		
		// Null, empty, signed or otherwise non-matching input yields null rather than an
		// exception.
		if (!isStringNumericRepresentation(value)) {
			return null;
		}

		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
		char decimalSeparator = symbols.getDecimalSeparator();

		// The separator comes from the default locale, so "1.5" has no separator where the locale
		// uses a comma and gives null.
		int separatorIdx = value.indexOf(decimalSeparator);

		if (separatorIdx == -1) { // it must be an integer number
			return null;
		}

		// Any exponent part is kept whole and appended after the shortened mantissa.
		int exponentIdx = value.toUpperCase().indexOf('E');
		String exponent = exponentIdx == -1 ? "" : value.substring(exponentIdx);
		String mantissa = exponentIdx == -1 ? value : value.substring(0, exponentIdx);

		// TODO this does not round off, fix this!!!
		if (mantissa.length() > separatorIdx + decimalPlaces) {
			// Keeps the separator plus decimalPlaces digits without rounding, e.g. "3.14159" with
			// 2 places gives "3.14".
			return mantissa.substring(0, separatorIdx + decimalPlaces + 1) + exponent;
		}

		return value;
	}

	/**
	 * Validates whether supplied range spans to zero and verifies that the
	 * number is not equal to zero.
	 * 
	 * @param value
	 *            The number
	 * @param lowerLimit
	 *            Lower limit of valid number range
	 * @param upperLimit
	 *            Upper limit of valid number range
	 * @param localized
	 *            Whether supplied number is locale specific number format or
	 *            language independent format
	 * @return Result that contains the information whether the supplied number
	 *         is in valid range or not and message if any error occurred
	 */
	public static Result validRangeSpanZeroButNonZero(String value,
			double lowerLimit, double upperLimit, boolean localized) {
		double doubleValue;
		try {
			
			// The numeric pattern admits no sign, so a value with "+" or "-" is already rejected
			// here and the later "+" removal never changes it.
			if (!isStringNumericRepresentation(value))
				return new Result(false, MSG_ERROR_MUST_BE_NUMERIC);
			
			if(value.contains("+"))
				value = value.replace("+", "");
			
			value = value.trim();
			// Localized or short strings go through the plain double conversion; longer
			// unlocalized ones use the BigDecimal path, which also receives upperLimit.
			if (localized || value.length() <= 15)
                doubleValue = InternationalFormat
                        .getDoubleValue(value);
			else
			{	
				doubleValue = InternationalFormat.getBigDecimalDoubleValue(value, upperLimit);
				
			}
			
			// Zero and negatives fail even when lowerLimit is zero or below, so the accepted range
			// is (0, upperLimit] intersected with [lowerLimit, upperLimit].
			if (doubleValue <= 0.0 || doubleValue < lowerLimit
					|| doubleValue > upperLimit) {
				String message;
				// Localized messages format both limits via valueOfPFH; otherwise the raw double
				// values are bound.
				if (localized)
					message = NLS.bind(
							CommonMessages.DataValidator_MUST_BE_IN_RANGE_NOT_ZERO,
							InternationalFormat.valueOfPFH(new Double(lowerLimit)),
							InternationalFormat.valueOfPFH(new Double(upperLimit)));
				else
					message = NLS.bind(
							CommonMessages.DataValidator_MUST_BE_IN_RANGE_NOT_ZERO, lowerLimit,
							new Double(upperLimit));
				return new Result(false, message);
			}
		} catch (Exception e) {
			return new Result(false, MSG_ERROR_MUST_BE_NUMERIC);
		}
		return new Result(true, ""); //$NON-NLS-1$
	}

	/**
	 * Validates whether the supplied number is within the valid range while
	 * zero is also allowed. If the supplied string is equal to zero than the
	 * number is allowed even if the supplied range is from 0.0 to 1e-2 for
	 * example.
	 * 
	 * @param str
	 *            The number
	 * @param min
	 *            Lower limit of valid number range
	 * @param max
	 *            Upper limit of valid number range
	 * @return Result that contains the information whether the supplied number
	 *         is in valid range or not and message if any error occurred
	 */
	public static Result validRangeZeroAllowed(String str, double min,
			double max) {
		double d = 0;
		try 
		{
			if (!isStringNumericRepresentation(str))
				return new Result(false, MSG_ERROR_MUST_BE_NUMERIC);
			
			// Unlike validRangeSpanZeroButNonZero, every length goes through the plain double
			// conversion.
			d = InternationalFormat.getDoubleValue(str.trim());
			
			// Zero passes even when min is above zero, e.g. range 1e-3 to 1e-2.
			if (d == 0.0) // If d equals zero then accept it directly - no range checking is necessary.
				return new Result(true, ""); //$NON-NLS-1$
			
			if ((d < 0) || (d < min || d > max)) { // Negative values are rejected explicitly, independent of min.
				return new Result(
						false,
						NLS.bind(
								CommonMessages.DataValidator_MUST_BE_IN_RANGE,
								InternationalFormat.valueOfPFH(new Double(min)),
								InternationalFormat.valueOfPFH(new Double(max))));
			}
		} 
		catch (Exception e) 
		{
			return new Result(false, MSG_ERROR_MUST_BE_NUMERIC);
		}
		return new Result(true, ""); //$NON-NLS-1$
	}
			
			

	/**
	 * It checks whether a string contains only alphanumeric characters or not.
	 */
	public static boolean isAlphaNumeric(String str) {
		// A null string leaves chars null, so the loop throws NullPointerException; an empty
		// string returns true.
		char[] chars = (char[]) null;
		if (str != null)
			chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isLetterOrDigit(chars[i])) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Like isAlphaNumeric, but Unicode space characters are also accepted; null throws and empty
	 * returns true.
	 */
	public static boolean isAlphaNumericOrSpace(String str) {
		char[] chars = (char[]) null;
		if (str != null)
			chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isLetterOrDigit(chars[i])
					&& (!Character.isSpaceChar(chars[i]))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether supplied string is a valid filename.
	 * 
	 * @param str
	 *            The filename
	 * @return boolean flag about whether the filename is correct or not
	 */
	public static boolean isValidFileName(String str) {
		// The empty string passes every check below and is reported as valid.
		if (str == null)
			return false;
		char[] chars = (char[]) null;
		if (str != null)
			chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			for (int j = 0; j < DISALLOWED_FILENAME_CHARS.length; j++) {
				if (chars[i] == DISALLOWED_FILENAME_CHARS[j]) {
					return false;
				}
			}
		}

		for (int i = 0; i < DISALLOWED_FILENAMES.length; i++) {
			// Both sides are lower-cased with the default locale before comparing.
			if (str.toLowerCase().equals(DISALLOWED_FILENAMES[i].toLowerCase()))
				return false;
		}

		return true;
	}

	/**
	 * Class to represent result of input data validation.
	 * 
	 */
	public static class Result {
		/**
		 * Valid results built in this class carry an empty message, never null.
		 */
		boolean isValid;
		String message;

		public Result(boolean val, String msg) {
			isValid = val;
			message = msg;
		}

		public boolean isValid() {
			return isValid;
		}

		public String getMessage() {
			return message;
		}
	}
	
	
	/**
	 * Replace new lines and tabs with spaces and strip carriage returns from the supplied string.
	 * @param inString the string where to strip new lines, etc.
	 * @return inString with new lines and tabs replaced by spaces and carriage returns removed
	 */
	public static String stripNewLinesAndTabs(String inString){
		String retString = null;
		// A "\r\n" pair becomes one space, because the newline is replaced before the carriage
		// return is removed.
		retString = inString.replaceAll("[\n\t]", " ").replace("\r", "");
		return retString;
	}
	
	/**
	 * Checks if supplied value could be a number that could be converted
	 * without any error to a double
	 * 
	 * @param value String
	 * @return True if conversion could be done and False if not
	 */
	private static boolean isStringNumericRepresentation(String value)
	{
		// Empty input is rejected here although the decimal pattern below would match it.
		if (value == null || value.length() == 0)
			return false;
		
		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
		char decimalSeparator = symbols.getDecimalSeparator();
		
		// Both patterns are compiled once with the separator seen on first use, so a later change
		// of default locale is not picked up.
		if (exponentPattern == null) {
			// Mantissa of 1 to 40 digits, optional fraction, then an exponent of at most two
			// digits, e.g. "1.5E-12"; no leading sign is allowed.
			exponentPattern = Pattern.compile("[0-9]{1,40}([\\" + decimalSeparator + "][0-9]{0,40})?[Ee][-+]?[0-9]{1,2}");
		}
		
		if (regularDecimalPattern == null) {
			// Both parts may be empty, so a lone separator such as "." matches.
			regularDecimalPattern = Pattern.compile("[0-9]{0,40}([\\" + decimalSeparator + "][0-9]{0,40})?");
		}

		Matcher exponent = exponentPattern.matcher(value);
		Matcher regularDecimal = regularDecimalPattern.matcher(value);
		
		return  exponent.matches() || regularDecimal.matches();
	}
	
	/**
	 * Get the editor component name based on the maximum editor component name length.
	 *  
	 * @param compName the complete component name
	 * @return the editor component name based on the maximum editor component name length.
	 */
	public static String getSRCFEditorComponentName(String compName) {
		if (compName.length() >  MAX_SRCF_EDITOR_COMPONENT_NAME) {
			// Result is 8 characters plus "...", e.g. "ComponentName01" becomes "Componen...".
			return compName.substring(0, MAX_SRCF_EDITOR_COMPONENT_NAME - 4) + "..."; //$NON-NLS-1$
		} 
		
		return compName;
	}
}
