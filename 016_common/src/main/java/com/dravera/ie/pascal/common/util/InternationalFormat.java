package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class InternationalFormat {

	private static final int MAX_NUM_CHARS_IN_NUMERIC_STRING = 7;
	private static Locale englishLocale;
	private static NumberFormat numberFormat;

	static {
		// Parsing uses a fixed English format, so property strings are expected with '.' as the
		// decimal separator whatever the user's locale.
		englishLocale = new Locale("en");
		numberFormat = NumberFormat.getInstance(englishLocale);
	}
	
	
	/**
	 * Formats a date based on the user's locale. If the user's locale is Japanese,
	 * the date is formatted with the short Japanese date and time style,
	 * in all other cases, the date is formatted with the long date and time style of the current locale
	 * @param date Date to be formated
	 * @return String representation of the formatted date
	 */
	public static String formatDate(final Date date) {

		// Japanese uses the SHORT style; every other language uses the LONG style of the default
		// locale.
		if (Locale.getDefault().getLanguage().equals("ja")) {
			return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.JAPANESE).format(date);
		} else {
			return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(date);
		}
	}
	
	/**
	 * Scientific pattern for values too long to show plainly, for example 1.23E-07.
	 */
	public static final String FORMATTER_PFH = "0.00E00";

	/**
	 * Maps "true" and "false", ignoring case, to localized text; any other string is returned
	 * unchanged. A null string throws.
	 */
	public static String getTrueFalseString(String string) {
		if (string.equalsIgnoreCase("true")) {
			return CommonMessages.Properties_true;
		} else if (string.equalsIgnoreCase("false")) {
			return CommonMessages.Properties_false;
		}
		return string;
	}
	
	
	public static String getYesNoString(String string) {
		if (string.equalsIgnoreCase("true")) {
			return CommonMessages.Properties_yes;
		} else if (string.equalsIgnoreCase("false")) {
			return CommonMessages.Properties_no;
		}
		return string;
	}
	
	public static String getTrueFalseString(boolean value) {
		return getTrueFalseString(value + "");
	}

	public static String getYesNoString(boolean value) {
		return getYesNoString(value + "");
	}

	public static String formatDoublePropertyString(String value) {
		double dValue = 0;
		try {
			// NumberFormat.parse stops at the first character it cannot parse, so "1.5abc" becomes
			// 1.5. Only a string with no leading number returns the input unchanged.
			dValue = numberFormat.parse(value.trim()).doubleValue();
			return valueOf(dValue, 20);
		} catch (ParseException e) {
			return value;
		}

	}

	public static String formatDoublePropertyString(String value, String formatter) {
		double dValue = 0;
		try {
			dValue = numberFormat.parse(value.trim()).doubleValue();
			return valueOf(dValue, formatter);
		} catch (ParseException e) {
			return value;
		}
	}
	
	public static String formatAsPercentProperty(String value, int fractionDigits) {
		double dValue = 0;
		try {
			dValue = numberFormat.parse(value.trim()).doubleValue();
			// The value is a fraction. For example, "0.125" with 1 fraction digit is 12.5 scaled,
			// which shows at least two places as "12.50" plus the percent text.
			return valueOf(dValue * 100, fractionDigits) + CommonMessages.InternationalFormat_percentage; 
		} catch (ParseException e) {
			return value;
		}
	}
	
	public static String formatAsPercentProperty(double value) {
		return valueOf(value * 100, 20) + CommonMessages.InternationalFormat_percentage;
	}
	
	public static String formatPercentProperty(double value) {
		return valueOf(value, 0) + CommonMessages.InternationalFormat_percentage;
	}
	
	public static String formatDoubleSFFPropertyString(String value) {
		double dValue = 0;
		try {
			// The value is floored to two places before formatting, so 1.239 becomes 1.23.
			dValue = floorDoubleTwoPlaces(numberFormat.parse(value.trim()).doubleValue());
			return valueOf(dValue, 20);
		} catch (ParseException e) {
			return value;
		}

	}

	public static double getDoubleValue(String value) throws ParseException, NullPointerException {
		double dValue = 0;
		NumberFormat format = null;
		format = new DecimalFormat();
		// Upper-casing lets DecimalFormat read an exponent written as "e". Parsing uses the
		// default locale, unlike numberFormat.
		dValue = format.parse(value.toUpperCase().trim()).doubleValue();
		return dValue;
	}
	
	public static double getBigDecimalDoubleValue(String value, double max_value) throws ParseException, NullPointerException {
		double dValue = 0;
		DecimalFormat test = new DecimalFormat();
		test.setParseBigDecimal(true);
		BigDecimal bd = (BigDecimal) test.parse(value.toUpperCase().trim());
		// Any value above max_value is reported as max_value + 1, which lets callers detect
		// overflow with a simple greater-than test.
		if(bd.compareTo(new BigDecimal(String.valueOf(max_value))) == 1)
		{
			dValue = max_value + 1;
		}
		else
			dValue = bd.doubleValue();
		return dValue;
	}

	public static String valueOfPFH(double pfhValue) {

		String pfhValueStr;
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(20);
		df.setGroupingUsed(false);
		pfhValueStr = df.format(pfhValue);
		// When the plain form is longer than 7 characters, for example 0.0000012, scientific
		// notation is used instead.
		if (pfhValueStr.length() > MAX_NUM_CHARS_IN_NUMERIC_STRING) {
			pfhValueStr = valueOf(pfhValue, FORMATTER_PFH);
		}
		return pfhValueStr;

	}

	/**
	 * Always shows at least two decimals, even when num is smaller. Formatting uses the default
	 * locale.
	 */
	public static String valueOf(double n, int num) {
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.HALF_UP);
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(num);
		df.setGroupingUsed(false);
		return df.format(n);

	}

	public static String valueOf(double n, String format) {

		DecimalFormat df = new DecimalFormat(format);
		df.setRoundingMode(RoundingMode.HALF_UP);
		df.setMinimumFractionDigits(2);
		df.setGroupingUsed(false);
		return df.format(n);

	}

	public static String valueOfForReport(double dval) {

		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.HALF_UP);
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(10);
		df.setGroupingUsed(true);
		return df.format(dval);

	}

	public static double roundDoubleTwoPlaces(double dval) {

		// Math.round rounds halves up and works on the binary value, so 1.005 can become 1.0.
		return Math.round(dval * 100.0) / 100.0;

	}

	public static double floorDoubleTwoPlaces(double dval) {

		return Math.floor(dval * 100.0) / 100.0;

	}

	public static String formatTwoDecimalPlaces(double dval) {

		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);

		String finalValue = formatter.format(dval);

		return finalValue;
	}

	/**
	 * This method formats the given number to 2 decimal places without rounding
	 * it eg 5555.666 to 5555.66
	 */
	public static String formatTwoDecimalPlacesWithoutRounding(double dVal) {
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(false);
		nf.setRoundingMode(RoundingMode.DOWN);
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		return nf.format(dVal);
	}

	public static double getTwoDecimalFormattedValue(double dval) {

		double finalValue = dval;

		try {
			// The text is parsed with the default locale, the same locale used to format it.
			finalValue = NumberFormat.getNumberInstance().parse(formatTwoDecimalPlaces(dval)).doubleValue();

		} catch (Exception e) {
			return finalValue;
		}

		return finalValue;

	}

	public static String formatTenDecimalPlaces(double dval) {

		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(12);
		formatter.setMinimumFractionDigits(2);

		String finalValue = formatter.format(dval);

		return finalValue;
	}

	public static String formatXDecimalPlaces(double dval, int minimumFraction, int maximumFraction) {

		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(maximumFraction);
		formatter.setMinimumFractionDigits(minimumFraction);

		String finalValue = formatter.format(dval);

		return finalValue;
	}

	public static String getUserLocaleDecimalSeparator() {
		DecimalFormat userLocaleDecimalFormat = new DecimalFormat();
		DecimalFormatSymbols userLocaleDecimalFormatSymbol = userLocaleDecimalFormat.getDecimalFormatSymbols();
		char userLocaleDecimalSeparatorChar = userLocaleDecimalFormatSymbol.getDecimalSeparator();
		return String.valueOf(userLocaleDecimalSeparatorChar);
	}

	/**
	 * This method converts a string that has floating point numbers represented
	 * in a VDMA uniform format to the string where floating point numbers are
	 * represented in user locales
	 * 
	 * eg. VDMA formats floating point numbers with dot separator. The user
	 * locale might be using comma as decimal separator. So this method converts
	 * the numbers from dot separated string to comma separated string to
	 * display to user
	 * 
	 * @param originalValue
	 *            - (String) The vdma format string
	 * @return (String) User format string
	 */
	public static String getUserFloatingPointStringFromVdma(String originalValue) {
		String formattedValue = originalValue;
		// The separator is read from the default locale on every call. Every ',' becomes '.', or
		// the reverse, including any grouping separators.
		if (InternationalFormat.getUserLocaleDecimalSeparator().equals(".")) {
			if (formattedValue != null && formattedValue.contains(",")) {
				formattedValue = formattedValue.replace(",", ".");
			}
		} else if (InternationalFormat.getUserLocaleDecimalSeparator().equals(",")) {
			if (formattedValue != null && formattedValue.contains(".")) {
				formattedValue = formattedValue.replace(".", ",");
			}
		}
		return formattedValue;
	}

}
