/*
 * Holds the fixed-size general header as one byte array and reads and writes fields at fixed
 * offsets. Bytes 0-3 hold a GE version, 4-5 a PM version and 6 a HW version. Bytes 7-8 and 9-10
 * hold software versions for two CPUs, and 11-14 the first-save day, month and year. Two-byte
 * values go through pooled wrappers filled by ByteStreamUtils.writeShort. The last-save methods
 * here do nothing but report success or return empty values, and DateHeader overrides them with a
 * real timestamp.
 */
package com.dravera.ie.mpnoz.header;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.fileformat.FileFormats;

import java.util.Calendar;
import java.util.Date;

public class DefaultHeader extends TableManagedBase implements Header {

	private static final long serialVersionUID = 2004309704617135242L;
	private byte[] headerByteStream;

	/**
	 * Builds the header from an existing stream and writes nothing else, so the versions are
	 * whatever bs already holds.
	 */
	public DefaultHeader(ProgramTableManager tables, byte[] bs) {
		super(tables);
		setHeaderByteStream(bs);
	}

	public DefaultHeader(ProgramTableManager tables) {
		super(tables);
		this.clearHeaderByteStream();
		this.setCurrentVersion();
	}

	@Override
	public void setHeaderByteStream(byte[] bs) {
		// Allocates a new array, so the header never shares bs; only the first HEADER_SIZE bytes
		// are copied, and a shorter bs throws ArrayIndexOutOfBoundsException.
		this.clearHeaderByteStream();

		for (int i = 0; i < headerByteStream.length; i++) {
			headerByteStream[i] = bs[i];
		}
	}

	@Override
	public byte[] getHeaderByteStream() {
		return headerByteStream;
	}

	@Override
	public boolean setFirstSaveDate(Date d) {
		// Day, month and year each come from a separate Calendar.getInstance() call at the moment
		// of saving.
		byte day = (byte) Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Above method returns the value starting with zero so need to be
		// incremented
		byte month = (byte) (Calendar.getInstance().get(Calendar.MONTH) + 1);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The year is copied out of the pooled wrapper before _isInUse is cleared to hand it back.
		ByteArray2Wrapper yearByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(year, yearByteArray._bytes);

		headerByteStream[11] = day;
		headerByteStream[12] = month;
		headerByteStream[13] = yearByteArray._bytes[0];
		headerByteStream[14] = yearByteArray._bytes[1];

		yearByteArray._isInUse = false;

		return true;
	}

	@Override
	public byte[] getFirstSavedDateBS() {
		// Returns a copy of bytes 11-14, so changing the result leaves the header alone;
		// setFirstSavedDateBS writes the same four bytes back and needs at least four elements.
		byte[] bs = new byte[4];
		bs[0] = headerByteStream[11];
		bs[1] = headerByteStream[12];
		bs[2] = headerByteStream[13];
		bs[3] = headerByteStream[14];

		return bs;
	}

	@Override
	public void setFirstSavedDateBS(byte[] firstSavedDate) {
		headerByteStream[11] = firstSavedDate[0];
		headerByteStream[12] = firstSavedDate[1];
		headerByteStream[13] = firstSavedDate[2];
		headerByteStream[14] = firstSavedDate[3];

	}

	@Override
	public boolean clearAllByteStreams() {
		return true;
	}

	public void clearHeaderByteStream() {
		// Replaces the array instead of zeroing it, which wipes the versions and the first-save
		// date, while an array returned earlier by getHeaderByteStream keeps the old bytes.
		headerByteStream = new byte[HEADER_SIZE];
	}

	@Override
	public void setCurrentVersion() {
		setGEVersion(FileFormats.getStartOffset());
		setPMVersion(FileFormats.getMaxLength());
		setHWVersion(FileFormats.getDefaultByte());
		setSWVersionForCPUA(FileFormats.getPageSize());
		setSWVersionForCPUB(FileFormats.getBlockSize());
	}

	public void printHeaderByteStream() {
		for (byte b : headerByteStream) {
			System.out.print(b + " ");
		}

		System.out.println();

	}

	public void setGEVersion(int geVersion) {
		// Copies every byte intToBytes returns starting at offset 0, so the result must end before
		// offset 4 to leave the PM version intact.
		byte[] bs = ByteConverter.intToBytes(geVersion);

		for (int i = 0; i < bs.length; i++) {
			headerByteStream[i] = bs[i];
		}
	}

	public void setPMVersion(int pmVersion) {
		ByteArray2Wrapper pmVersionByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(pmVersion, pmVersionByteArray._bytes);

		headerByteStream[4] = pmVersionByteArray._bytes[0];
		headerByteStream[5] = pmVersionByteArray._bytes[1];

		pmVersionByteArray._isInUse = false;
	}

	@Override
	public byte[] getPMVersion() {
		byte[] bs = new byte[2];
		bs[0] = headerByteStream[4];
		bs[1] = headerByteStream[5];

		return bs;
	}

	public void setHWVersion(byte hwVersion) {
		headerByteStream[6] = hwVersion;
	}

	public void setSWVersionForCPUA(int swVersion) {
		ByteArray2Wrapper swVersionByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(swVersion, swVersionByteArray._bytes);

		headerByteStream[7] = swVersionByteArray._bytes[0];
		headerByteStream[8] = swVersionByteArray._bytes[1];

		swVersionByteArray._isInUse = false;
	}

	public void setSWVersionForCPUB(int swVersion) {
		ByteArray2Wrapper swVersionByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(swVersion, swVersionByteArray._bytes);

		headerByteStream[9] = swVersionByteArray._bytes[0];
		headerByteStream[10] = swVersionByteArray._bytes[1];

		swVersionByteArray._isInUse = false;
	}

	@Override
	public boolean isFirstSaveDateSetup() {
		// Any non-zero byte in 11-14 counts as set, so a first-save block that is all zero, as
		// after clearHeaderByteStream, reports false.
		if (headerByteStream[11] != 0 || headerByteStream[12] != 0
				|| headerByteStream[13] != 0 || headerByteStream[14] != 0) {
			return true;
		}

		return false;

	}

	@Override
	public byte[] getDateLastSavedByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public boolean setLastSaveDate(Date d) {
		return true;
	}

	@Override
	public boolean clearDateLastSaved() {
		return true;
	}

	@Override
	public PNOZDate getLastSaveDate() {
		// A plain header has no last-save date, so callers get null and must handle it.
		return null;
	}

	@Override
	public byte[] getDefaultDateLastSavedByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public String getLastSavedDateAsString() {
		return "";
	}

}
