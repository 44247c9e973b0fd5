/*
 * Contract for building, padding, trimming, checking and parsing the extra-information byte
 * stream; the config IDs equal the type codes ExtraInformationCodec writes into its header.
 */
package com.dravera.ie.mpnoz.extrainfo;

import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

public interface ExtraInformationHandler {

	short DEFAULT_CONFIG_ID 				= 0x00;
	short ETHERNET_CONFIG_ID 				= 0x0101;
	
	public byte[] getExtraInformationBytestream();

	public byte[] getPaddingBS(int cRC_OF_TABLE_INDEX);

	public EthernetConnection parseExtraInformationBytestream(byte[] extraInfoBytestream);

	public byte[] parseUploadedExtraInformationBS(byte[] uploadedBytes);

	public boolean checkExtraInfoBSForValidValues(byte[] valuesToCheck);

}
