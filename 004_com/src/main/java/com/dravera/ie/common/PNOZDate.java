package com.dravera.ie.common;

/**
 * A date and time as a project file keeps it (when the project was last saved): day of month,
 * month (1 to 12), year, hour, minute and the time zone offset.
 */
public class PNOZDate
{
	private final int _dateOfMonth;

	private final int _month;

	private final int _year;

	private final int _hour;

	private final int _minute;

	private final int _offset;

	public PNOZDate(int dateOfMonth, int month, int year, int hour, int minute, int offset)
	{
		_dateOfMonth = dateOfMonth;
		_month = month;
		_year = year;
		_hour = hour;
		_minute = minute;
		_offset = offset;
	}

	public int getDateOfMonth()
	{
		return _dateOfMonth;
	}

	public int getMonth()
	{
		return _month;
	}

	public int getYear()
	{
		return _year;
	}

	public int getHour()
	{
		return _hour;
	}

	public int getMinute()
	{
		return _minute;
	}

	public int getOffset()
	{
		return _offset;
	}
}
