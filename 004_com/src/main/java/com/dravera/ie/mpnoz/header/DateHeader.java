/*
 * Adds a seven-byte last-save timestamp to the fixed header, kept in its own array apart from the
 * header stream. setLastSaveDate splits a java.util.Date into slots through the private setters.
 * getLastSaveDate and getLastSavedDateAsString read those slots back. getDateLastSavedByteStream
 * hands out the array itself, so a later write through any setter also shows in a stream returned
 * earlier.
 */
package com.dravera.ie.mpnoz.header;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import java.util.Date;
import java.util.TimeZone;

public class DateHeader extends DefaultHeader {
	private static final long serialVersionUID = -7364077152124573771L;
	/**
	 * Byte layout: [0] day, [1] month 1-12, [2..3] year, [4] hour, [5] minute, [6] time zone
	 * offset in whole hours.
	 */
	private final byte[] _dateLastSaved;

	/**
	 * Seven zero bytes, the same length as the layout above.
	 */
	private final byte[] _defaultDateLastSaved = { 0, 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 };

	/**
	 * Keeps the given array itself rather than a copy, so the setters and clearDateLastSaved write
	 * into the caller's array, which must hold at least seven bytes.
	 */
	public DateHeader(ProgramTableManager tables, byte[] bs, byte[] dateLastSaved) {
		super(tables, bs);

		this._dateLastSaved = dateLastSaved;
	}

	private void setDate(byte date) {
		this._dateLastSaved[0] = date;
	}

	public byte getDate() {
		return _dateLastSaved[0];
	}

	private void setMonth(byte month) {
		this._dateLastSaved[1] = month;
	}

	public byte getMonth() {
		return _dateLastSaved[1];
	}

	/**
	 * The year is written into a pooled two-byte wrapper, copied into slots 2 and 3, and only then
	 * is the wrapper released.
	 */
	private void setYear(int year) {
		ByteArray2Wrapper yearByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(year, yearByteArray._bytes);

		this._dateLastSaved[2] = yearByteArray._bytes[0];
		this._dateLastSaved[3] = yearByteArray._bytes[1];

		yearByteArray._isInUse = false;
	}

	public int getYear() {
		return ByteStreamUtils.bytesToUnsignedShort(_dateLastSaved[2], _dateLastSaved[3]);
	}

	private void setHour(byte hour) {
		this._dateLastSaved[4] = hour;
	}

	public byte getHour() {
		return _dateLastSaved[4];
	}

	private void setMinute(byte minute) {
		this._dateLastSaved[5] = minute;
	}

	public byte getMinute() {
		return _dateLastSaved[5];
	}

	private void setTimeZone(byte offset) {
		this._dateLastSaved[6] = offset;
	}

	public byte getTimeZone() {
		return this._dateLastSaved[6];
	}

	@Override
	public PNOZDate getLastSaveDate() {
		byte date = this.getDate();
		byte month = this.getMonth();
		int year = this.getYear();

		byte hour = this.getHour();
		byte minute = this.getMinute();
		byte offset = this.getTimeZone();

		return new PNOZDate(date, month, year, hour, minute, offset);
	}

	@Override
	public boolean setLastSaveDate(Date date) {

		byte dateDay = (byte) date.getDate();
		// increase month by 1 as date class returns values between 0-11
		byte month = (byte) (date.getMonth() + 1);
		// increase year by 1900 as date class returns years starting from 1900
		int year = date.getYear() + 1900;
		byte hour = (byte) date.getHours();
		byte minute = (byte) date.getMinutes();

		this.setDate(dateDay);
		this.setMonth(month);
		this.setYear(year);
		this.setHour(hour);
		this.setMinute(minute);

		// Uses the raw offset of the default zone, which leaves out daylight saving, and integer
		// division truncates: 19,800,000 ms (+5:30) becomes 5.
		TimeZone timeZone = TimeZone.getDefault();
		int offsetMillis = timeZone.getRawOffset();
		byte offsetHrs = (byte) (offsetMillis / (1000 * 60 * 60));

		this.setTimeZone(offsetHrs);

		return true;
	}

	/**
	 * Super runs first, resetting the header stream and writing the current versions, and the
	 * last-save array then starts as seven zeros.
	 */
	public DateHeader(ProgramTableManager tables) {
		super(tables);

		_dateLastSaved = new byte[7];
	}

	@Override
	public byte[] getDateLastSavedByteStream() {
		return _dateLastSaved;
	}

	@Override
	public boolean clearDateLastSaved() {
		for (int i = 0; i < _dateLastSaved.length; i++) {
			_dateLastSaved[i] = 0;
		}

		return true;
	}

	@Override
	public byte[] getDefaultDateLastSavedByteStream() {
		return _defaultDateLastSaved;
	}

	@Override
	public String getLastSavedDateAsString() {
		byte dateDay = _dateLastSaved[0];
		byte month = _dateLastSaved[1];
		int year = ByteStreamUtils.bytesToUnsignedShort(_dateLastSaved[2], _dateLastSaved[3]);
		byte hour = _dateLastSaved[4];
		byte minute = _dateLastSaved[5];

		// Fields print as plain numbers with no padding, so hour 9 and minute 5 give 9:5, and the
		// offset is left out.
		return "DATE LAST MODIFIED " + dateDay + "/" + month + "/" + year + " " + hour + ":" + minute;
	}
}
