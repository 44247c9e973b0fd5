/*
 * Converts between the device's MB1 system time record and a Calendar in the default time zone;
 * the record holds year, 1-based month, day and milliseconds since midnight. The record is fetched
 * from the online interface when the controller is created. setDeviceDateAndTime overwrites its
 * fields and hands it back, and both conversions return early when there is no record.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.mpnoz.io.jobs4.MB1SystemTimeData;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SetDeviceTimeController {

	private Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();

	private MB1SystemTimeData sysTime = _lnkMiddle.getOnlineInterface().getMB1SystemTimeData();

	private static final int MIN_YEAR_MB1 = 2000;
	private static final int MAX_SECONDS = 59;
	private static final int MAX_MINUTE = 59;
	private static final int MAX_HOUR = 23;
	private static final int MAX_DAY = 31;
	private static final int MAX_MONTH = 11;
	private static final int MAX_YEAR = 2099;

	static {
		// Calendar months are 0-based here, so 11 is December and 0 is January.
		GregorianCalendar oHelpCal = new GregorianCalendar(TimeZone.getDefault());
		//max = 2099.12.31 23:59:59 
		oHelpCal.set(MAX_YEAR, MAX_MONTH, MAX_DAY, MAX_HOUR, MAX_MINUTE, MAX_SECONDS);
		MAX_DATE_TIME = oHelpCal.getTime();
		//min = 2000-01-01 00:00:00 
		oHelpCal.set(MIN_YEAR_MB1, 0, 1, 0, 0, 0);
		MIN_DATE_TIME = oHelpCal.getTime();
	}

	/**
	 * The static block above assigns these, and since the declarations have no initializer those
	 * values stand.
	 */
	public static Date MIN_DATE_TIME;
	public static Date MAX_DATE_TIME;

	public MB1SystemTimeData getSysTime() {
		return sysTime;
	}

	public void setSysTime(MB1SystemTimeData sysTime) {
		this.sysTime = sysTime;
	}

	public Calendar getDeviceDateAndTime() {
		if (sysTime == null) {
			return null;
		}
		GregorianCalendar calendarReturn;
		int imonth = sysTime.getMonth();
		int iyear = sysTime.getYear();
		int imillisecs = sysTime.getMsec();
		int iday = sysTime.getDay();
		int imin, ihour;

		if (imonth != 0) {
			imonth--;
		}
		else {
			// Month 0 becomes year-1 with month 12, which a lenient calendar rolls to January of
			// the original year.
			iyear--;
			imonth = 12;
		}
		// Example: 45,296,789 ms gives 45,296 s, then 754 min and 56 s, then 12 h and 34 min, so
		// 12:34:56. The sub-second part is dropped.
		imillisecs = imillisecs / 1000;
		imin = imillisecs / 60;
		int isec = imillisecs % 60;
		ihour = imin / 60;
		imin = imin % 60;
		calendarReturn = new GregorianCalendar(TimeZone.getDefault());
		calendarReturn.set(iyear, imonth, iday, ihour, imin, isec);
		return calendarReturn;
	}

	public void setDeviceDateAndTime(GregorianCalendar newCalendar) {
		if (sysTime == null) {
			return;
		}
		int iyear = newCalendar.get(Calendar.YEAR);
		int imonth = newCalendar.get(Calendar.MONTH);
		int iday = newCalendar.get(Calendar.DAY_OF_MONTH);
		imonth += 1;
		// calHour keeps the same millisecond-of-second, so the difference counts whole seconds:
		// 12:34:56.789 gives 45,296,000.
		Calendar calHour = Calendar.getInstance();
		calHour.setTimeInMillis(newCalendar.getTimeInMillis());
		calHour.set(Calendar.HOUR_OF_DAY, 0);
		calHour.set(Calendar.MINUTE, 0);
		calHour.set(Calendar.SECOND, 0);
		int imilliSeconds = (int) (newCalendar.getTimeInMillis() - calHour.getTime().getTime());
		sysTime.setMsec(imilliSeconds);
		sysTime.setYear(iyear);
		sysTime.setMonth(imonth);
		sysTime.setDay(iday);
		_lnkMiddle.getOnlineInterface().setMB1SystemTimeData(sysTime);
		
	}
	
	
}
