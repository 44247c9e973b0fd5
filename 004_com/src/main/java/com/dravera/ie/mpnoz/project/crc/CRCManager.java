/*
 * Keeps a project's overall and validation CRC records and computes the table CRC from the table
 * manager's byte stream. The constructors build both records either empty or from supplied byte
 * streams, and most other methods delegate to one of the two records. generateSubSectionCRCs calls
 * setCRCSection with zero bytes for sections 1 and 2, then writes the computed CRC bytes into
 * section 1. validateCRCs compares the first two bytes of both records' streams. Each CRC value is
 * written into a pooled byte buffer, which is released by clearing its in-use flag.
 */
package com.dravera.ie.mpnoz.project.crc;

import com.dravera.ie.common.util.CRC;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;

import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CRCManager extends TableManagedBase implements CRCProvider {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CRCManager.class);
	private static final long serialVersionUID = -1176714640756820806L;
	
	protected OverallCRC _overallCRC;
	protected ValidationCRC _validationCRC;

	/**
	 * Holds the CRC from the most recent generateSubSectionCRCs call; nothing else in this class
	 * writes it.
	 */
	private int tableCRC;

	public CRCManager(ProgramTableManager programTableManager,
			byte[] overallCRCByteStream, byte[] validationCRCByteStream) {
		super(programTableManager);
		setupOverallCRCAndValidationCRC(overallCRCByteStream, validationCRCByteStream);
	}

	public CRCManager(ProgramTableManager programTableManager) {
		super(programTableManager);
		setupOverallCRCAndValidationCRC();
	}

	@Override
	public CRCSectionHolder getOverallCRC() {
		return _overallCRC;
	}

	public void setOverallCRC(OverallCRC crc){
		this._overallCRC = crc;
	}
	
	@Override
	public CRCSectionHolder getValidationCRC(){
		return _validationCRC;
	}

	public void setValidationCRC(ValidationCRC crc){
		this._validationCRC = crc;
	}
	
	@Override
	public boolean clearAllByteStreams() {
		_validationCRC.clearAllByteStreams();
		_overallCRC.clearAllByteStreams();
		return true;
	}

	public boolean clearCRCByteStream() {
		_overallCRC.clearStream();
		return true;
	}

	@Override
	public boolean isProjectCertified() {
		return _overallCRC.isCertified();
	}

	@Override
	public void resetCRCByteStream(){
		_overallCRC.resetCRCByteStream();
	}
	/**
	 * This method is used to certify or uncertify the project for safe safety
	 * level
	 * 
	 * @param b
	 *            If true, the safe safety level is certified, If false, the
	 *            safety level is uncertified
	 */
	@Override
	public void setIsCertified(boolean b) {
		// Certification state lives in the overall record, so isProjectCertified reads back
		// whatever this call sets there.
		if (b)
			_overallCRC.certifyProject();
		else
			_overallCRC.uncertifyProject();
	}

	public boolean validateCRCs() {
		// Returns true only when the overall and validation streams agree in bytes 0 and 1; later
		// bytes are not compared.
		return tableCRCsMatch(_overallCRC, _validationCRC);
	}

	@Override
	public boolean generateSubSectionCRCs(boolean isStartup) {
		// The total stream is passed through the table manager's safe-CRC filter, so the CRC
		// covers the filtered bytes rather than the raw stream.
		byte[] key = getTableManager().getTotalByteStream(isStartup);

		key = getTableManager().getByteStreamForSafeCRCGeneration(key);

		// Both sections are zeroed before the new value is written, so section 2 is left at zero
		// and section 1 holds only the fresh CRC.
		_overallCRC.setCRCSection((byte) 1, (byte) 0, (byte) 0);

		_overallCRC.setCRCSection((byte) 2, (byte) 0, (byte) 0);

		tableCRC = CRC_CALCULATOR.B_uwfuCalculateCRC(key, key.length);

		ByteArray2Wrapper byteArrayWrapper = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(tableCRC, byteArrayWrapper._bytes);

		byte[] safeCRC = byteArrayWrapper._bytes;

		// safeCRC is the pooled array itself, so its bytes must be copied into the section before
		// the buffer is released below.
		_overallCRC.setCRCSection((byte) 1, safeCRC[0], safeCRC[1]);

		// Clearing the flag returns the buffer to the pool for reuse; it is not otherwise reset.
		byteArrayWrapper._isInUse = false;

		return true;
	}

	@Override
	public byte[] getCRCByteStream() {

		return _overallCRC.getCRCByteStream();

	}

	public boolean setCRCByteStream(byte[] CRCByteStream) {
		_overallCRC.setCRCByteStream(CRCByteStream);
		return true;
	}

	@Override
	public boolean setValidationCRCByteStream(byte[] crcByteStreamManaged) {
		_validationCRC.setCRCByteStream(crcByteStreamManaged);
		return true;
	}

	// compares the two table CRC bytes of both streams
	private boolean tableCRCsMatch(CRCBase crcLeft, CRCBase crcRight) {
		byte[] left = crcLeft.getCRCByteStream();
		byte[] right = crcRight.getCRCByteStream();
		for (int i = 0; i < 2; i++) {
			if (left[i] != right[i])
				return false;
		}
		return true;
	}

	protected int getStartCRCIndex() {
		return 8;
	}

	@Deprecated
	public void printCRCByteStream() {
		_overallCRC.printCRCByteStream();
	}

	public void printValidationByteStream() {
	}

	@Override
	public int getSafeCRCIncludingLevel3() {
		byte[] safeCRCBytes = _overallCRC.getCRCByteStream();
		// Reads bytes 0 and 1 of the overall stream as an unsigned short, so the result lies in 0
		// to 65535.
		return ByteStreamUtils.bytesToUnsignedShort(safeCRCBytes[0], safeCRCBytes[1]);
	}

	@Override
	public int getTotalCRC() {
		byte[] safeCRCBytes = _overallCRC.getCRCByteStream();
		// Uses bytes 2 and 3 of the same stream, next to the pair read by
		// getSafeCRCIncludingLevel3.
		return ByteStreamUtils.bytesToUnsignedShort(safeCRCBytes[2], safeCRCBytes[3]);
	}
	
	protected void setupOverallCRCAndValidationCRC(){
		_overallCRC = new OverallCRC(this);
		_validationCRC = new ValidationCRC(this);
	}

	protected void setupOverallCRCAndValidationCRC(byte[] overallCRCByteStream, byte[] validationCRCByteStream){
		_overallCRC = new OverallCRC(this, overallCRCByteStream);
		_validationCRC = new ValidationCRC(this, validationCRCByteStream);
	}
	
	CRC getCRC(){
		return CRC_CALCULATOR;
	}

	@Override
	public int getCRCFromMap(String key, TreeMap<String, String> map) {
		// TreeMap values come out in ascending key order, so the same entries always concatenate
		// in the same order. Null and empty values add nothing, and an empty map gives an empty
		// string.
		Object[] array = map.values().toArray();
		StringBuilder strBuilder = new StringBuilder();
		if (array.length > 0) {
			for (Object object : array) {
				if (object != null) {
					String str = object.toString();
					if (str != null) {
						if (str.length() > 0) {
							strBuilder.append(str);
						}
					}
				}
			}
		}
		byte[] bytes = getTableManager()
				.getTextConverter()
				.convertStringToBytes(strBuilder.toString());
		
		int crc = CRC_CALCULATOR.B_uwfuCalculateCRC(bytes, bytes.length);
		ByteArray2Wrapper byteArrayWrapper = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(crc, byteArrayWrapper._bytes);

		byte[] safeCRC = byteArrayWrapper._bytes;
		// Reading the two written bytes back as an unsigned short means the returned CRC is
		// exactly the stored two-byte value, in the range 0 to 65535.
		crc = ByteStreamUtils.bytesToUnsignedShort(safeCRC[0], safeCRC[1]);

		byteArrayWrapper._isInUse = false;
		
		return crc;
	}
}
