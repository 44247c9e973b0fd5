/*
 * Defines the contract for a fixed-length file header: raw byte access, version fields, a
 * first-save date and an optional last-save timestamp. DefaultHeader sizes its byte array from
 * HEADER_SIZE, so changing that constant changes how many bytes setHeaderByteStream copies.
 */
package com.dravera.ie.mpnoz.header;

import com.dravera.ie.common.PNOZDate;

import java.util.Date;

public interface Header {
	/* ################ General Header ################### */
	public static final int HEADER_SIZE = 23;
	public static final byte STREAM_FLAG = 0b111;

	public byte[] getHeaderByteStream();

	public void setHeaderByteStream(byte[] headerByteStream);

	public boolean setFirstSaveDate(Date d);

	public PNOZDate getLastSaveDate();

	public boolean setLastSaveDate(Date d);

	public boolean clearAllByteStreams();

	public byte[] getDateLastSavedByteStream();

	public boolean clearDateLastSaved();

	public void setCurrentVersion();

	public boolean isFirstSaveDateSetup();

	public byte[] getDefaultDateLastSavedByteStream();

	public String getLastSavedDateAsString();

	public byte[] getFirstSavedDateBS();

	public void setFirstSavedDateBS(byte[] firstSavedDate);

	public byte[] getPMVersion();
}
