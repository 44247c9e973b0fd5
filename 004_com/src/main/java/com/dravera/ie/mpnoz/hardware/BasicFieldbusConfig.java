package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Fieldbus module configuration holding 128 flag bytes followed by 128 standard input bytes.
 * IOs beyond the first 24 are sent to hardware as non-safe extended IO data.
 *
 */
public class BasicFieldbusConfig extends FieldbusV4ModuleConfiguration
 {
	/**
	 * Layout of moduleConfigurationData: bytes 0-127 are the flag bytes and 128-255 the standard
	 * input bytes, so IO n has its flag at n and its input at 128+n.
	 */
	private static final Logger logger = LoggerFactory.getLogger(BasicFieldbusConfig.class);
	private static final long serialVersionUID = 2629716699503086032L;
	
	private int _numberFieldbusIOs = 24;
	
	BasicFieldbusConfig(final HardwareConfigManager mgr, final byte[] configData, final int zoom, byte[] userTextIn)
	 {
		super(mgr, configData, zoom, userTextIn);
	}//end of BasicFieldbusConfig

	@Override
	public byte[] createNonSafeExtendedIOByteStreamForHardware()
	 {
		byte[] hwBytes = getNonSafeExtendedIOByteStreamForHardware(getConfigurationDataLength(), moduleConfigurationData);
		return hwBytes;
	}//end of createNonSafeExtendedIOByteStreamForHardware
	
	@Override
	public byte[] getNonSafeExtendedIOByteStreamForHardware(int configDataLen, byte[] configData)
	 {
		// Only exactly 24 IOs means no extended IOs; any other count, including 128, builds the
		// extended stream.
		if (configDataLen == 0 || getNumberOfIOs() == 24)
		 {
			return ByteStreamUtils.EMPTY_BYTES;//nothing to send without config data or extended IOs
		 }//end of there are no sections for this module

		final ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bao.write(HEADER_MARKER_BYTES, 0, HEADER_MARKER_BYTES.length);
		bao.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);//will be changed to crc later on
		// Fixed CRC length: 104 flag bytes (24-127) plus 104 input bytes (152-255) give 208 of the
		// 214 bytes covered.
		int segLength = 214;
		byte[] segLenBytes = ByteStreamUtils.shortToBytes(segLength);
		bao.write(segLenBytes, 0, segLenBytes.length);
		bao.write(FIELDBUS_DEFAULT_BYTES, 0, FIELDBUS_DEFAULT_BYTES.length);
		//flag bytes of the extended IOs, 24-127
		for (int i = 24; i < 128; i++)
		 {
			bao.write(configData[i]);
		 }//end of copy bytes to BAO from other array

		//standard input bytes of the extended IOs, '0' bytes are converted to '64' or '@'
		for (int i = 152; i < 256; i++)
		 {
			// A zero input byte is sent as '@' (64), the marker for an unused standard input.
			if (configData[i] == 0)
			 bao.write(64);
			else
			 bao.write(configData[i]);
		 }//end of copy bytes to BAO from other array
	
		 //now add extra filler bytes 
		bao.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
		byte[] bdoAsbytes = bao.toByteArray();

		//and finally need to update crc bytes 4+5 to hardware
		byte[] bytesToBeCRCd = new byte[segLength];
		// The CRC is taken over segLength bytes starting at offset 6 of the stream built so far.
		ByteStreamUtils.copySubsetByteStream2(bao.toByteArray(), bytesToBeCRCd, 6);
		byte[] safeCrcBytes = ByteStreamUtils.shortToBytes(CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(bytesToBeCRCd, bytesToBeCRCd.length));
		// The two CRC bytes overwrite positions 4 and 5, the place reserved by the filler written
		// after the header.
		bdoAsbytes[4] = safeCrcBytes[0];
		bdoAsbytes[5] = safeCrcBytes[1];
		return bdoAsbytes;
	}//end of getNonSafeExtendedIOByteStreamForHardware
	
	@Override
	public byte[] createSafeFieldbusIOByteStreamForHardware()
	 {
		byte[] hwBytes = getSafeFieldbusIOByteStreamForHardware(getConfigurationDataLength(), moduleConfigurationData);
		return hwBytes;
	}//end of createSafeFieldbusIOByteStreamForHardware


	@Override
	public byte[] getSafeFieldbusIOByteStreamForHardware(int configDataLen, byte[] configData)
	 {
		if (configDataLen == 0)
		 {
			return ByteStreamUtils.EMPTY_BYTES;//nothing to send without config data
		 }//end of there are no sections for this module
		
		// Stream is 49 bytes: the 0x2 byte, 24 flag bytes (0-23), then 24 input bytes (128-151).
		final ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bao.write(0x2);
		//need to copy all 24 flag bytes to hardware no matter if 'default' or actually set
		for (int s = 0; s < 24; s++)
		 {
			bao.write(configData[s]);
		 }//end of copy bytes to BAO from other array
		
		//standard input bytes of the first 24 IOs, '0' bytes are converted to '@'
		for (int i = 128; i < 152; i++)
		 {
			if (configData[i] == 0)
			 bao.write(0x40);
			else
			 bao.write(configData[i]);
		 }
		byte[] returnBytes = bao.toByteArray();
		
		 return returnBytes;
	}//end of getSafeFieldbusIOByteStreamForHardware

	@Override
	public byte[] getConfigurationByteStream(boolean zoom)
	 {
		byte[] uwfusAllbytes = getConfigurationData();
		// Copies only the used length, so the result is 0, 49 or 256 bytes depending on the last
		// setConfigurationDataBS call.
		byte[] uwfusCopy = new byte[getConfigurationDataLength()];
		if (uwfusCopy.length == 0)
		 return ByteStreamUtils.EMPTY_BYTES;//return 0-length array

		for (int zb = 0; zb < uwfusCopy.length; zb++)
		 {
			uwfusCopy[zb] = uwfusAllbytes[zb];//need to copy all used bytes over here
		 }//end of copy loop
		return uwfusCopy;
	}//end of getConfigurationByteStream
	
	
	
	@Override
	public boolean verifyFieldbusOutputBlocksMatchByteStream(List<FieldbusCopyBlock2> fcbs)
	 {
		//rebuild the configuration bytes from the blocks and compare them with the stored ones
		byte[] moduleConfigBytesFromBlocks = new byte[256];
		for (int i = 0; i < 256; i++)
		 {
			if (i < 128)
			 moduleConfigBytesFromBlocks[i] = (byte)0x00;//flags section
			else
			 moduleConfigBytesFromBlocks[i] = (byte)0x40;//inputs section, set to '@' by default, not '0'
		 }//end of initialising list of output flags and values 
			
		for (FieldbusCopyBlock2 eachFCB : fcbs)
		 {
			// Output numbers must be 0-127, otherwise the indexing below throws
			// ArrayIndexOutOfBoundsException.
			byte fcbOutputNumber = eachFCB.getOutputNumberFromIOString();
			// A block is written either into the input area or into the flag area, never both; a
			// zero input byte becomes '@'.
			if (eachFCB.isConnectedToAStandardInput((byte)0x00))
		 	 moduleConfigBytesFromBlocks[fcbOutputNumber+128] = (eachFCB.getByteInput()[1] == (byte)0x00 ? (byte)0x40 : eachFCB.getByteInput()[1]);
			else
			 moduleConfigBytesFromBlocks[fcbOutputNumber] = eachFCB.getByteInput()[1];
		 }//end of copy each output flag and byte to bytestream now				
		
		byte[] configByteStream = getConfigurationByteStream(true);
		if (!ByteStreamUtils.bytesEqual(moduleConfigBytesFromBlocks, configByteStream))
		 {
			ByteStreamUtils.printByteComparison(moduleConfigBytesFromBlocks, getConfigurationByteStream(true));
			logger.error(MarkerFactory.getMarker("FATAL"), "Module Configuration Data ByteStream comparison failed!! Profibus Data inconsistency#1!!");
			return false;
		 }//end of strict checking	
		
		return true;
	}//end of verifyFieldbusOutputBlocksMatchByteStream
	
	@Override
	public void setConfigurationDataBS(final byte[] bytes)
	 {
		// Any other length leaves both the data and the used length unchanged.
		if (bytes == null)
		 {
			lengthOfConfigurationBytesUsed = 0;//need to reset here
		 }
		else if (bytes.length == 49) //only partial byte stream
		 {
			for (int i = 0; i < 49; i++)
			 {
				moduleConfigurationData[i] = bytes[i];
			 }	
			//replace all '0' bytes with '@' bytes below
			for (int i = 25; i < 49; i++)//25 to 48 inclusive
			 {
				moduleConfigurationData[i] = (bytes[i] == 0 ? (byte)0x40 : bytes[i]);
			 }//end of reset bytes
			lengthOfConfigurationBytesUsed = bytes.length;
		 }			
		else if (bytes.length == 256)//all bytes stream
		 {
			for (int i = 0; i < 128; i++)
			 {
				moduleConfigurationData[i] = bytes[i];
			 }	
			//replace all '0' bytes with '@' bytes below
			for (int i = 128; i < 256; i++)
			 {
				moduleConfigurationData[i] = (bytes[i] == 0 ? (byte)0x40 : bytes[i]);
			 }
			lengthOfConfigurationBytesUsed = bytes.length;
		 }

	}//end of setConfigurationDataBS

	@Override
	public int getDefaultNumberOfBytes()
	 {
		return 256;
	 }//end of getDefaultNumberOfBytes
	@Override
	public void setNumberOfIOs(int numberIOs)
	 {
		_numberFieldbusIOs = numberIOs;
		// The hardware module is only updated when one exists at this position; _numberFieldbusIOs
		// is set either way.
		final HardwareModule2 hmod = getHardwareModuleManager().getHardwareModuleFromPosition(getModulePositionWrapper());
		if (hmod != null)
		 {
			hmod.setFieldbusInputAmount(numberIOs);
			hmod.setFieldbusOutputAmount(numberIOs);
		 }//ensure that all fieldbus module inputs and outputs are also updated
	 }//end of setNumberOfIOs
	 
	
	@Override
	public int getNumberOfIOs()
	 {	 
		return _numberFieldbusIOs;
	 }//end of getNumberOfIOs
	
	@Override
	public void setOutputIndex(int index, byte standardInputLowByte, byte standardInputHighByte)
	 {
		// Only the high byte is stored; the low byte is ignored.
		moduleConfigurationData[index] = standardInputHighByte;
	 }


	@Override
	public byte[] getConnectionDataAtConfigurationIndex(int index)
	 {
		byte[] returnedInputConnectionData = new byte[2];
		returnedInputConnectionData[ 0 ] = (byte)0xF0;
		returnedInputConnectionData[ 1 ] = moduleConfigurationData[index];
		return returnedInputConnectionData;
	 }//end of getConnectionDataAtConfigurationIndex
	/**
	 * Sets a standard input byte at the given index
	 * @param index
	 * @param inputByte
	 */
	@Override
	public void setInputIndex(int index, byte inputByte)
	 {
		moduleConfigurationData[128 + index] = inputByte;
	 }//end of setInputIndex
	@Override
	public int getStartOfInputIndex() { return 128; }
	/**
	 * Method to return 2 bytes as the string representation of the inputs byte, so we know what flag is connected to what at the given O block byte...
	 * @param index
	 * @return
	 */
	@Override
	public byte[] getFlagOrStandardInputValueForOutputIndex(int index)
	 {
		// A set flag wins over a standard input at the same IO; an '@' input is reported as 0.
		if (moduleConfigurationData[index] != (byte)0x00)
		 {//flag is used here so return as should be straight...
			return new byte[] { (byte)0xF0, moduleConfigurationData[index] };
		 }
		else
		 {//flag not used, check for standard input data here
			if (moduleConfigurationData[index+128] != (byte)0x40)//'@'
			 return new byte[] { (byte)0xF0, moduleConfigurationData[index+128] };
			else
			 return new byte[] { (byte)0xF0, (byte)0x00 };
		 }
	 }//end of getFlagOrStandardInputValueForOutputIndex

	@Override
	protected void removeFieldbusBlock(FieldbusCopyBlock2 fieldbusCopyBlock2, int i)
	 {			
		//need to remove from 'FBO' list too or block will still be counted
		for (FieldbusCopyBlock2 eachInList : getFieldbusOutputBlocks() )
		 {
			if (eachInList.getX() == fieldbusCopyBlock2.getX() && eachInList.getY() == fieldbusCopyBlock2.getY())
			 {//remove from list now !!
				_fieldbusOutputElementList.remove(eachInList);  
				break;//don't iterate and risk concurrent modification exception !!
			 }
		 }//end of try and remove from fieldbusOutputBlocks list now
		setOutputIndex(i, (byte)0xF0, (byte)0);//reset flag
		// Writes '@' into the input slot through setOutputIndex, which stores only the high byte.
		setOutputIndex(128 + i, (byte)0xF0, (byte)0x40);//reset input as well		
	 }//end of removeFieldbusBlock

	@Override
	public boolean isStandardInputAt(int index)
	 {
		// Any non-zero flag byte counts as a flag here; only a zero flag falls through to the
		// input check.
		if (moduleConfigurationData[index] != (byte)0x00)//see if it is a flag first
		 return false;
	
		final byte standardInputValueAtIndex = moduleConfigurationData[128 + index];
		return (standardInputValueAtIndex !=  0x40 ? true : false);
	 }//end of isStandardInputAt

	@Override
	public byte[] getStandardInputAtConnectionIndex(int index)
	 {
		// An '@' input gives {0, 0}; any other value gives {0xF0, value}.
		final byte standardInputValueAtIndex = getConfigurationData()[128 + index];//look at input byte stream area here to get direct values
		byte byte0OfValue = 0;
		byte byte1OfValue = 0;
		boolean isInputCharacter = (standardInputValueAtIndex !=  0x40);
		if (isInputCharacter)
		 {
			byte0OfValue = (byte)0xF0;
			byte1OfValue = standardInputValueAtIndex;        	          
		 }
		return new byte[] { byte0OfValue,byte1OfValue };
	 }//end of getStandardInputAtConnectionIndex

	@Override
	public void resetFieldbusFlagValue(byte fromByte1Value, byte newByte1Value)
	 {
		// Scans all 128 flag bytes regardless of the current number of IOs.
		for (int i = 0; i < 128; i++)		
		 {
			if (moduleConfigurationData[i] == fromByte1Value)
			 moduleConfigurationData[i] = newByte1Value;
		 }//end of iterate through and search for our given flags		
		resetFieldbusOutputBlockConnection(fromByte1Value);
	 }//end of resetFieldbusFlagValue

	/**
	 * Flags are left untouched; only the input area is reset.
	 */
	@Override
	protected void clearAllByteStreams()
	 {
		//reset all non-safe inputs to '@' from 128 inclusive onwards
		for (int i = 128; i < moduleConfigurationData.length; i++)
		 {
			moduleConfigurationData[i] = (byte)0x40;//'@'
		 }
	 }//end of clearAllByteStreams

	@Override
	public void resetFlags()
	 {
		//set all flag bytes to 0 and all used standard input bytes to '@'
		for (int i = 0; i < 128; i++)
		 moduleConfigurationData[i] = (byte)0x00;
		// Bound is the used length, so with 0 or 49 bytes used no input byte is reset.
		for (int i = 128; i < lengthOfConfigurationBytesUsed; i++)
		 moduleConfigurationData[i] = (byte)0x40;//'@'
	 }//end of resetFlags

	@Override
	public void initialiseFieldBusData()
	 {		
		// 128 IOs only for the full 256-byte stream; 0 or 49 bytes give 24.
		int correctNumFieldbusIOs = (getConfigurationByteStream(true).length == 256 ? 128 : 24);//reset to 24 unless the full byte stream is used
		setNumberOfIOs(correctNumFieldbusIOs);

	 }//end of initialiseFieldBusData

	@Override
	public List<String> getExtendedFieldbusInputs()
	 {
		final List<String> extendedFieldbusInputDatas = new ArrayList<String>();
		// With 24 or fewer IOs the list stays empty.
		if (getNumberOfIOs() > 24)
		 {
			final String moduleNumber = getFieldbusEquipmentId();
			for (int i = 24; i < getNumberOfIOs(); i++)
			 {
				extendedFieldbusInputDatas.add(getFieldbusInput(moduleNumber, i));
			 }//end of adding extended IOs only
		 }
		return getHardwareModuleManager().removeMutableIosFromList(extendedFieldbusInputDatas);
	 }//end of getExtendedFieldbusInputs

	@Override
	public List<String> getExtendedFieldbusOutputs()
	 {
		final String moduleNumber = getFieldbusEquipmentId();
	 final List<String> extendedFieldbusOutputDatas = new ArrayList<String>();
		if (getNumberOfIOs() > 24)
		 {
			for (int i = 24; i < getNumberOfIOs(); i++)
			 {
				extendedFieldbusOutputDatas.add(getFieldbusOutput(moduleNumber, i));
			 }//end of adding extended IOs only
		 }
		 return getHardwareModuleManager().removeMutableIosFromList(extendedFieldbusOutputDatas);
	 }//end of getExtendedFieldbusOutputs

	@Override
	public boolean isFieldbusOutputFlagInConfigByteStream(byte[] fieldbusFlag) {
		// Only byte 1 of fieldbusFlag is compared, and only against the first numIOs flag bytes.
		int numIOs = getNumberOfIOs();
		for (int i = 0; i < numIOs; i ++)
		 {
			if (moduleConfigurationData[i] == fieldbusFlag[1])
			 return true;
		 }//end of iteration through trying to find it
		return false;
	 }//end of isFieldbusOutputFlagInConfigByteStream

}//end of BasicFieldbusConfig class
