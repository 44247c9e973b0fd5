package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

/**
 * This Base class is used to convert calculation values in hour Format into user
 * specified format. Also the time units are defined here
 *
 *
 */
public class CalculationUnitConvertor {

  /** Default number of days per year */
  public static final int DEFAULT_DAYS_PER_YEAR = 365;
  /** Default number of hours per day */
  public static final int DEFAULT_HOURS_PER_DAY = 24;

  /** Max number of days per year */
  public static final int MAX_DAYS_PER_YEAR = 365;
  /** Minimum number of days per year */
  public static final int MIN_DAYS_PER_YEAR = 0;
  /** Max number of hours per day */
  public static final int MAX_HOURS_PER_DAY = 24;
  /** Minimum number of hours per day */
  public static final int MIN_HOURS_PER_DAY = 0;

  /** Number Operations per time */
  public static final int OPS_OPS_PER_TIME_INPUT_TYPE = 0;
  /** Time between Operations OPS */
  public static final int OPS_TIME_BETWEEN_OPS_INPUT_TYPE = 1;

  /** Time between tests */
  public static final int T2_TIME_BETWEEN_TESTS_INPUT_TYPE = 0;
  /** Number of tests per time */
  public static final int T2_TESTS_PER_TIME_INPUT_TYPE = 1;

  /** Time units used for OPS */

  public static final int SECOND_TYPE = 0;
  /**
   * These values are indexes into PER_TIME_UNITS and TIME_UNITS. Their order 0 to 6 must stay in
   * step with the order of those arrays.
   */
  public static final int MIN_TYPE = 1;
  public static final int HOUR_TYPE = 2;
  public static final int DAY_TYPE = 3;
  public static final int WEEK_TYPE = 4;
  public static final int MONTH_TYPE = 5;
  public static final int YEAR_TYPE = 6;

  public static final int SECONDS_PER_MIN = 60;
  public static final int MINS_PER_HOUR = 60;

  /**
   * HOURS_PER_8HOURS and the DEFAULT/MAX day limits are not used by the conversion below.
   */
  public static final int HOURS_PER_8HOURS = 8;
  public static final int HOURS_PER_DAY = 24;
  public static final int DAYS_PER_WEEK = 7;
  public static final int DAYS_PER_YEAR = 365;
  public static final int WEEKS_PER_MONTH = 4;
  public static final int MONTHS_PER_YEAR = 12;

  /**
   * inverse of value is returned. If value is 0 or negative then 0 is returned
   *
   * @param value
   * @return the inverse of the passed value
   */
  public static double convertInverse(final double value) {
    // Zero and negative values both give 0, so a caller cannot tell them apart from the result
    // alone.
    if (value <= 0) {
      return 0;
    } else {
      return 1 / value;
    }
  }

  /**
   * Converts the value expressed in hours to the passed unit
   *
   * @param hours
   * @param unitType
   * @return the value expressed in the passed unit
   */

  public static double convertHoursToUnits(final double hours, final int unitType) {
    // Input is always in hours. For example, 48 hours gives 172800 with SECOND_TYPE, 2 with
    // DAY_TYPE and about 0.2857 with WEEK_TYPE.
    double value = 0;
    switch (unitType) {
    case SECOND_TYPE:// convert the hours into seconds
      value = hours * SECONDS_PER_MIN * MINS_PER_HOUR;
      break;
    case MIN_TYPE:// convert the hours into minutes
      value = hours * MINS_PER_HOUR;
      break;
    case HOUR_TYPE:// convert the hours into hours
      value = hours;
      break;
    case DAY_TYPE:// convert the hours into days
      value = hours / HOURS_PER_DAY;
      break;
    case WEEK_TYPE:// convert the hours into weeks
      value = hours / (HOURS_PER_DAY * DAYS_PER_WEEK);
      break;
    // A month here is 4 weeks, or 672 hours, so 12 of these months make 336 days rather than a
    // 365-day year. For example, 8760 hours gives about 13.04 months but exactly 1 year.
    case MONTH_TYPE:// convert the hours into months
      value = hours / (HOURS_PER_DAY * DAYS_PER_WEEK * WEEKS_PER_MONTH);
      break;
    case YEAR_TYPE:// convert the hours into years
      value = hours / (HOURS_PER_DAY * DAYS_PER_YEAR);
      break;
    // An unknown unit leaves the value in hours and does not fail.
    default:
      value = hours;
      break;
    }
    return value;
  }

  /**
   * The entries are indexed by the *_TYPE constants, so SECOND_TYPE selects the first entry and
   * YEAR_TYPE the last.
   */
  public static final String[] PER_TIME_UNITS = { CommonMessages.Operations_sec, CommonMessages.Operations_min, CommonMessages.Operations_hour, CommonMessages.Operations_day, CommonMessages.Operations_week, CommonMessages.Operations_month, CommonMessages.Operations_year };

  public static final String[] TIME_UNITS = { CommonMessages.Operations_sec_s_, CommonMessages.Operations_min_s_, CommonMessages.Operations_hour_s_, CommonMessages.Operations_day_s_, CommonMessages.Operations_week_s_, CommonMessages.Operations_month_s_, CommonMessages.Operations_year_s_ };
}
