/*
 * Declares the CRC operations CRCManager implements, plus a shared CRC calculator built with
 * 0x1208 and the six-byte STREAM_LENGTH that CRCBase uses to size and clear every stream.
 */
package com.dravera.ie.mpnoz.project.crc;

import com.dravera.ie.common.util.CRC;

import java.util.TreeMap;

public interface CRCProvider {

	public CRCSectionHolder getOverallCRC();
	public CRCSectionHolder getValidationCRC();
	public byte[] getCRCByteStream();

	public int getTotalCRC();

	public boolean clearAllByteStreams();
	public int getSafeCRCIncludingLevel3();
	public void setIsCertified(boolean isCertified);

	public void resetCRCByteStream();
	public boolean isProjectCertified();
	public boolean setValidationCRCByteStream(byte[] crcByteStream);
	public boolean generateSubSectionCRCs(boolean isStartup);
	
	public int getCRCFromMap(String type, TreeMap<String, String> map);
	
	public static final CRC CRC_CALCULATOR = new CRC(0x1208);
	public static final byte STREAM_LENGTH = 6;
}
