/*
 * Holds a day, month and year as shorts. toString joins them with dashes and no padding, so day 5,
 * month 3 and year 9 give "5-3-9".
 */
package com.dravera.ie.pssup.firmware;

public class DateObject {

	private short _day;
	private short _month;
	private short _year;

	public short getDay() {
		return _day;
	}

	public short getMonth() {
		return _month;
	}

	public short getYear() {
		return _year;
	}

	public void setDay(short day) {
		_day = day;
	}

	public void setMonth(short month) {
		_month = month;
	}

	public void setYear(short year) {
		_year = year;
	}
	
	@Override
	public String toString() {
	  return getDay() + "-" + getMonth() + "-" + getYear();
	}



}
