/*
 * Encodes the Ethernet configuration read through the program table manager into a CRC-protected
 * extra-information block, and decodes such a block back into an EthernetConnection.
 * getExtraInformationBytestream calls getOverallEthernetBytestream, which wraps the sub-table
 * bytes in a length, a 0xFF 0xFF end pair and a CRC. The outer method then adds an eight-byte
 * header and a second CRC in front. parseUploadedExtraInformationBS trims an uploaded stream to
 * such a block, and parseExtraInformationBytestream reads its header to locate the table and hands
 * it to EthernetConfigSubTable.
 */
package com.dravera.ie.mpnoz.extrainfo;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.j.a.n.d.settings.EthernetConfigSubTable;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtraInformationCodec extends TableManagedBase implements ExtraInformationHandler {
	private static final long serialVersionUID = 8271518042587313276L;

	private static final Logger	logger			= LoggerFactory.getLogger(ExtraInformationCodec.class);

	public static byte[] markerBytes = new byte[] { 0x45, 0x58, 0x54, 0x52, 0x41, 0x42, 0x53 };
	
	protected final static int BLOCK_SIZE = 32;
	protected final static int VERSION_ONE = 1;
	public final static int		CRC_OF_TABLE_INDEX		= 0;
	protected final static int	LENGTH_FIELD_SIZE		= 2;
	protected final static int	DOUBLE_LENGTH_FIELD_SIZE= 4;

	protected final static short ETHERNET_CONFIG_TYPE 			= 0x101;
	protected final static short NO_CONFIG_TYPE 				= 0x00;
	protected final static short EXTRA_HEADER_LENGTH			= 6;
	

	public ExtraInformationCodec(ProgramTableManager programTableManager) {
		super(programTableManager);
	}
	
	
	@Override
	public byte[] getExtraInformationBytestream() {
		int crcSize = LENGTH_FIELD_SIZE;
		int typeSize = LENGTH_FIELD_SIZE;
		int lengthFieldSize = LENGTH_FIELD_SIZE;
		int reservedSize = LENGTH_FIELD_SIZE;
		int markerTableIndexBytesSize = LENGTH_FIELD_SIZE;
		
		// An empty result switches to the no-config form: type 0, offset 0 and no table bytes,
		// giving an eight-byte array before the CRC.
		byte[] ethernetTableBS = getOverallEthernetBytestream();
		// 8 byte header (length, type, offset of the ethernet table, 0xFF 0xFF) followed by the ethernet table
		int targetArraySize = typeSize + lengthFieldSize + reservedSize + ethernetTableBS.length + markerTableIndexBytesSize;
		
		// The pooled two-byte buffer is reused for every short, so each value is copied out before
		// the next writeShort; clearing _isInUse releases it.
		ByteArray2Wrapper bw = ByteArray2Pool.getNewFreeBytes();
		byte[] targetArray = new byte[targetArraySize];
		int tI = 0;
		// The length field counts the header and table but not the CRC prepended later; with the
		// 29-byte Ethernet table it is 37, and the returned array is 39 bytes.
		ByteStreamUtils.writeShort(targetArraySize, bw._bytes);
		targetArray[tI++] = bw._bytes[0]; 
		targetArray[tI++] = bw._bytes[1];

		int typeValue = ETHERNET_CONFIG_TYPE;
		if (ethernetTableBS.length == 0) {
			typeValue = NO_CONFIG_TYPE;
		}
		
		ByteStreamUtils.writeShort(typeValue, bw._bytes);
		targetArray[tI++] = bw._bytes[0];
		targetArray[tI++] = bw._bytes[1];
				
		int targetValue;
		if (ethernetTableBS.length == 0) {
			targetValue = 0x00;
		} else {
			// Offset 10 includes the CRC prepended at the end, so it points at the table's
			// position in the returned array, just after the 0xFF 0xFF pair.
			targetValue = (crcSize + typeSize + lengthFieldSize + reservedSize + markerTableIndexBytesSize);
		}
		
		ByteStreamUtils.writeShort(targetValue, bw._bytes);
		targetArray[tI++] = bw._bytes[0];
		targetArray[tI++] = bw._bytes[1];

		targetArray[tI++] = (byte) 0xFF;
		targetArray[tI++] = (byte) 0xFF;

		// Before the CRC is prepended, the table starts two bytes earlier, at index 8; for an
		// empty table index3 is -2, but the loop body never runs.
		int index3 = targetValue - 2;
		for (int i = index3; i < index3 + ethernetTableBS.length; i++) {
			targetArray[i] = ethernetTableBS[i - index3];
		}
		// The CRC covers every other byte of the block and goes into indices 0 and 1, shifting the
		// rest up by two.
		byte[] crcBytes = ByteStreamUtils.crcBytes(targetArray, targetArray.length);
		
		byte[] targetArray2 = new byte[targetArray.length+2];
		targetArray2[0] = crcBytes[0]; 
		targetArray2[1] = crcBytes[1]; 
		for (int i = 2; i < targetArray2.length; i++) {
			targetArray2[i] = targetArray[i-2]; 
		}
	
		bw._isInUse = false;
		return targetArray2;
	}



	public byte[] getOverallEthernetBytestream() {
		// wrap the ethernet config bytestream with a length field, an end marker and a CRC
		EthernetConfigSubTable ethernetConfig = new EthernetConfigSubTable(getTableManager());
		
		// An empty config bytestream is returned unchanged, and the caller then writes the
		// no-config type.
		byte[] ethernetConfigBS = ethernetConfig.getEthernetConfigBS(ETHERNET_CONFIG_TYPE);
		if (ethernetConfigBS.length == 0) {
			return ethernetConfigBS;
		}
		
		// The 27 bytes hold the two-byte length, the config bytes and the two 0xFF bytes, so they
		// are filled exactly when the config bytestream is 23 bytes; with its CRC the result is 29
		// bytes.
		int odmlL = 27;			// fixed table size
		byte[] ethernetConfigTableFormat = new byte[odmlL];
		ByteArray2Wrapper bw = ByteArray2Pool.getNewFreeBytes();
		int tI = 0;
		ByteStreamUtils.writeShort(odmlL, bw._bytes);
		ethernetConfigTableFormat[tI++] = bw._bytes[0]; 
		ethernetConfigTableFormat[tI++] = bw._bytes[1];
		
		// Writing continues from the index copyByteStream2 returns, so the end pair directly
		// follows the config bytes.
		tI = ByteStreamUtils.copyByteStream2(ethernetConfigBS, ethernetConfigTableFormat, tI);

		ethernetConfigTableFormat[tI++] = (byte) 0xFF;
		ethernetConfigTableFormat[tI] = (byte) 0xFF;

		byte[] crcBytes = ByteStreamUtils.crcBytes(ethernetConfigTableFormat, ethernetConfigTableFormat.length);
		byte[] targetArray2 = new byte[ethernetConfigTableFormat.length+2];
		targetArray2[0] = crcBytes[0]; 
		targetArray2[1] = crcBytes[1]; 
		for (int i = 2; i < targetArray2.length; i++) {
			targetArray2[i] = ethernetConfigTableFormat[i-2]; 
		}
		
		bw._isInUse = false;
		return targetArray2; 
	}
	



	/**
	 * Creates a padding block of the given size: bytes with value 0xFF,
	 * followed by the marker bytes at the end of the block.
	 */
	@Override
	public byte[] getPaddingBS(int AS_BLOCK_SIZE) { 
		
		// AS_BLOCK_SIZE must be at least markerBytes.length (7); for 32 this gives 25 bytes of
		// 0xFF, then the 7 marker bytes.
		byte[] newArray = new byte[AS_BLOCK_SIZE];
		for (int i = 0; i < (AS_BLOCK_SIZE-markerBytes.length); i++) {
			newArray[i] = (byte) 0xff;
		}        
		for (int i = (AS_BLOCK_SIZE-markerBytes.length); i < AS_BLOCK_SIZE; i++) {
			newArray[i] = markerBytes[i-(AS_BLOCK_SIZE-markerBytes.length)];
		}  
		return newArray;
	}

	@Override
	public EthernetConnection parseExtraInformationBytestream(byte[] extraInfoBytestream) {
		try {
			
			// Header positions follow the encoded layout: bytes 0-1 are the CRC, 2-3 the length,
			// 4-5 the type and 6-7 the table offset; neither the CRC nor the length is checked
			// here.
			int firstLength = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[0], extraInfoBytestream[1]);
			int secondLength = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[2], extraInfoBytestream[3]);
			int typeValue = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[4], extraInfoBytestream[5]);
			// Any type other than 0x101, including the no-config type 0, yields null, as does any
			// exception, such as an array too short for the indices read.
			if (((short)typeValue) != ETHERNET_CONFIG_TYPE) {
				return null;
			}
			int ethernetOffset = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[6], extraInfoBytestream[7]);
			return parseEthernetBytestream(extraInfoBytestream, ethernetOffset);
		} catch (Exception e1) {
			logger.error("error parsing the extra bytestream", e1);
		}
		return null;
	}
	


	
	private EthernetConnection parseEthernetBytestream(byte[] extraInfoBytestream, int index) {
		// These reads only move index past the table's CRC, its length and the next two bytes;
		// with offset 10, the sub-stream starts at index 16.
		int firstValue = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[index++], extraInfoBytestream[index++]);
		int secondValue = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[index++], extraInfoBytestream[index++]);
		int thirdValue = ByteStreamUtils.bytesToUnsignedShort(extraInfoBytestream[index++], extraInfoBytestream[index++]);
		// The sub-stream is bounded by the array length minus two before EthernetConfigSubTable
		// parses it.
		byte[] subByteStream = ByteStreamUtils.subByteStream(extraInfoBytestream, index, extraInfoBytestream.length-2);
		return new EthernetConfigSubTable(getTableManager()).parseEthernetBytestream(subByteStream);
	}
	

	@Override
	public byte[] parseUploadedExtraInformationBS(byte[] uploadedBytes) { 
		// Bytes 2-3 hold the block length without its CRC, so taking that value plus two bytes
		// from index 0 keeps the whole CRC-prefixed block and drops whatever follows it.
		int indexOfEndInfoMarker = ByteStreamUtils.bytesToUnsignedShort(uploadedBytes[2 + ExtraInformationCodec.CRC_OF_TABLE_INDEX], uploadedBytes[3 + ExtraInformationCodec.CRC_OF_TABLE_INDEX]);
		return ByteStreamUtils.subByteStream(uploadedBytes, 0, indexOfEndInfoMarker+2);
	}

	@Override
	public boolean checkExtraInfoBSForValidValues(byte[] valuesToCheck) {
		// Four leading 0xFF bytes mean no block is present, as at the start of a padding block
		// from getPaddingBS; the array needs at least four bytes.
		if(valuesToCheck[0] == -1 && valuesToCheck[1] == -1 && valuesToCheck[2] == -1 && valuesToCheck[3] == -1 ) {
				return false;
		} else {
			return true;
		}
	}

}
