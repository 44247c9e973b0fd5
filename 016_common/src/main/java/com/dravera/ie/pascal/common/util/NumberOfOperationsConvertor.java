/*
 * Converts a count of operations given per minute, per 8 hours, per week or per month into a
 * per-hour rate, and back again. The type constants index NUMBER_OF_OPERATIONS_UNITS, so MIN_TYPE
 * 0 picks the per-minute label and MONTH_TYPE 4 picks the per-month one. A month is taken as 4
 * weeks of 7 days of 24 hours, which is 672 hours, and a week as 168 hours.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

/**
 * Converts numbers of operations between per-hour values and other time units.
 */
public class NumberOfOperationsConvertor
{

	public static final int MIN_TYPE = 0;
	public static final int HOUR_TYPE = 1;
	public static final int EIGHT_HOUR_TYPE = 2;
	public static final int WEEK_TYPE = 3;
	public static final int MONTH_TYPE = 4;

	private static final int MINS_PER_HOUR = 60;
	private static final int HOURS_PER_8HOURS = 8;
	private static final int HOURS_PER_DAY = 24;
	private static final int DAYS_PER_WEEK = 7;
	private static final int WEEKS_PER_MONTH = 4;

	public static final String PER_MINUTE = CommonMessages.Operations_min;
	public static final String PER_HOUR = CommonMessages.Operations_hour;
	public static final String PER_8HOURS = CommonMessages.Operations_8hour;
	public static final String PER_WEEK = CommonMessages.Operations_week;
	public static final String PER_MONTH = CommonMessages.Operations_month;

	public static final String[] NUMBER_OF_OPERATIONS_UNITS = {PER_MINUTE, PER_HOUR, PER_8HOURS, PER_WEEK, PER_MONTH};

	public static double convertUnitsToHours(final double units, final int unitsType)
	{
		double result;
		switch (unitsType)
		{
			case NumberOfOperationsConvertor.MIN_TYPE :
				// Going from per minute to per hour multiplies: 2 operations per minute are 120
				// per hour.
				result = units * NumberOfOperationsConvertor.MINS_PER_HOUR;
				break;
			case NumberOfOperationsConvertor.HOUR_TYPE :
				result = units;
				break;
			case NumberOfOperationsConvertor.EIGHT_HOUR_TYPE :
				// 80 operations per 8 hours are 10 per hour.
				result = units / NumberOfOperationsConvertor.HOURS_PER_8HOURS;
				break;
			case NumberOfOperationsConvertor.WEEK_TYPE :
				result = units
						/ (NumberOfOperationsConvertor.DAYS_PER_WEEK * NumberOfOperationsConvertor.HOURS_PER_DAY);
				break;
			case NumberOfOperationsConvertor.MONTH_TYPE :
				// 672 operations per month are 1 per hour.
				result = units / (NumberOfOperationsConvertor.WEEKS_PER_MONTH * NumberOfOperationsConvertor.DAYS_PER_WEEK * NumberOfOperationsConvertor.HOURS_PER_DAY);
				break;
			// An unknown type returns the input unchanged, just as HOUR_TYPE does.
			default :
				result = units;
				break;
		}

		return result;
	}

	/**
	 * Exact inverse of convertUnitsToHours for each type: 10 per hour gives 80 with
	 * EIGHT_HOUR_TYPE, and 10/60, about 0.167, with MIN_TYPE.
	 */
	public static double convertHoursToUnits(final double hours, final int unitsType)
	{
		double result;
		switch (unitsType)
		{
			case NumberOfOperationsConvertor.MIN_TYPE :
				result = hours / NumberOfOperationsConvertor.MINS_PER_HOUR;
				break;
			case NumberOfOperationsConvertor.HOUR_TYPE :
				result = hours;
				break;
			case NumberOfOperationsConvertor.EIGHT_HOUR_TYPE :
				result = hours * NumberOfOperationsConvertor.HOURS_PER_8HOURS;
				break;
			case NumberOfOperationsConvertor.WEEK_TYPE :
				result = hours * NumberOfOperationsConvertor.HOURS_PER_DAY * NumberOfOperationsConvertor.DAYS_PER_WEEK;
				break;
			case NumberOfOperationsConvertor.MONTH_TYPE :
				result = hours * NumberOfOperationsConvertor.HOURS_PER_DAY
						* NumberOfOperationsConvertor.DAYS_PER_WEEK * NumberOfOperationsConvertor.WEEKS_PER_MONTH;
				break;
			default :
				result = hours;
				break;
		}

		return result;
	}

}
