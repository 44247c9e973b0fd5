package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Fieldbus configuration storing its connections as a map from fieldbus output number to two connection bytes.
 * The configuration bytes are three bytes per connection: output number followed by the two connection bytes.
 *
 */

public class ExtendedFieldbusConfig extends BasicFieldbusConfig
 {
	private static final Logger logger = LoggerFactory.getLogger(ExtendedFieldbusConfig.class);
	private static final long serialVersionUID = -1346933334981375798L;
	//map of fieldbus output number to its two connection bytes
	Map<Integer,List<Byte>> _connectionsToFieldbusOutputs;

	/**
	 * @param mgr
	 * @param configData
	 * @param zoom
	 */
	ExtendedFieldbusConfig(final HardwareConfigManager mgr, final byte[] configData, final int zoom, byte[] userTextIn)
	 {
		super(mgr, configData, zoom, userTextIn);
		// The map stays null for null or empty config data; most methods below check for that.
		if (configData != null && configData.length > 0)
		 populateFieldbusOutputConnectionsMap(configData);//initialise our map from the config bytes here !!
		setupXYAndUserText(userTextIn);
	 }//end of ExtendedFieldbusConfig

	@Override
	public byte[] createNonSafeExtendedIOByteStreamForHardware()
	 {
		byte[] hwBytes = getNonSafeExtendedIOByteStreamForHardware(getConfigurationDataLength(), moduleConfigurationData);
		return hwBytes;
	 }//end of createNonSafeExtendedIOByteStreamForHardware
	
	@Override
	public byte[] getNonSafeExtendedIOByteStreamForHardware(int configDataLen, byte[] configData)
	 {
		// getNumberOfIOs always returns 128 here, so only the other two conditions can skip the
		// stream.
		if (configDataLen == 0 || getNumberOfIOs() == 24 || getHardwareModuleManager().getTableManager().supportsmB1OrDevicePrograms())
		 {
			return ByteStreamUtils.EMPTY_BYTES;//nothing to send to hardware in these cases
		 }//end of there are no sections for this module
		
		final ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bao.write(OUTPUT_MARKER_BYTES, 0, OUTPUT_MARKER_BYTES.length);
		bao.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);//will be changed to crc later on
		// Example: three connections give 9 config bytes, so segLength is 9 plus the filler
		// length.
		int segLength = configDataLen + ByteStreamUtils.FILLER_BYTES.length;
		byte[] segLenBytes = ByteStreamUtils.shortToBytes(segLength);
		bao.write(segLenBytes, 0, segLenBytes.length);
		bao.write(configData, 0, configDataLen); //actual config data goes here to hardware
		bao.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);//extra filler bytes on end
		byte[] bdoAsbytes = bao.toByteArray();

		//and finally need to update crc bytes 4+5 to hardware
		byte[] bytesToBeCRCd = new byte[segLength];
		// The CRC region starts at offset 8 and covers segLength bytes.
		ByteStreamUtils.copySubsetByteStream2(bdoAsbytes, bytesToBeCRCd, 8);
		byte[] safeCrcBytes = ByteStreamUtils.shortToBytes(CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(bytesToBeCRCd, segLength));
		bdoAsbytes[4] = safeCrcBytes[0];
		bdoAsbytes[5] = safeCrcBytes[1];
	
		return bdoAsbytes;
	 }//end of getNonSafeExtendedIOByteStreamForHardware

	@Override
	public int getNumberOfIOs()
	 {
		// Fixed at 128; setNumberOfIOs still stores a value, but it is never read here.
		int numUWFUIOs = 128;
		return numUWFUIOs;
	 }

	@Override
	public byte[] getConnectionDataAtConfigurationIndex(int index)
	 {
		if (_connectionsToFieldbusOutputs != null)
		 {
			List<Byte> byteList = _connectionsToFieldbusOutputs.get(index);
			if (byteList != null)
			 {
				return new byte[] { byteList.get(0), byteList.get(1) };	
			 }
			else
			 {
				return new byte[] { (byte)0, (byte)0 };
			 }
		 }
		
		return new byte[] { (byte)0, (byte)0 };
	 }

	@Override
	public void setConfigurationDataBS(byte[] uwfus)
	 {
		
		// Null only clears the used length; the old bytes stay in the array.
		if (uwfus == null)
		 {
			lengthOfConfigurationBytesUsed = 0;//need to reset here
		 }
		else if (uwfus.length == 0)
		 {//special reset zero length byte stream here
			// resetFlags must run before the length is set to 0, because it zeroes only up to the
			// old used length.
			resetFlags();
			lengthOfConfigurationBytesUsed = uwfus.length;
		 }
		else
		 {
			// Bytes past the new length keep their old values; input longer than the backing array
			// throws.
			for (int b = 0; b < uwfus.length; b++)
			 {
				moduleConfigurationData[b] = uwfus[b];
			 }
			
			lengthOfConfigurationBytesUsed = uwfus.length;
		 }
	}//end of setConfigurationDataBS

	@Override
	public byte[] getConfigurationByteStream(boolean fullStream)
	 {
		byte[] uwfusAllbytes = getConfigurationData();
		byte[] uwfusCopy = new byte[getConfigurationDataLength()];// only copy bytes needed !
		if (uwfusCopy.length == 0)
		 return ByteStreamUtils.EMPTY_BYTES;//return 0-length array
	
		for (int zoomByte = 0; zoomByte < uwfusCopy.length; zoomByte++)
		 {
			uwfusCopy[zoomByte] = uwfusAllbytes[zoomByte];//need to copy all used bytes over here
		 }//end of copy loop
		
		return uwfusCopy;
	 }//end of getConfigurationByteStream

	/**
	 * Rebuilds the configuration bytes from the connections of the given fieldbus output blocks, sorted by output number,
	 * and compares them with the stored configuration bytes
	 */
	@Override
	public boolean verifyFieldbusOutputBlocksMatchByteStream(List<FieldbusCopyBlock2> fieldbusOutputBlocksPassed) {
		// Sorts the caller's list in place.
		sortByFieldbusOutputNumber(fieldbusOutputBlocksPassed);
		if (fieldbusOutputBlocksPassed.size() > 0)
		 {
			final ByteArrayOutputStream tempOutputStream = new ByteArrayOutputStream();
			
			for (FieldbusCopyBlock2 each : fieldbusOutputBlocksPassed)
			 {
				byte fcbOutputNumber = each.getOutputNumberFromIOString();
				// Blocks with no map entry are skipped, so the rebuilt stream comes out shorter
				// and the comparison fails.
				if (_connectionsToFieldbusOutputs != null && _connectionsToFieldbusOutputs.containsKey((int)fcbOutputNumber))
				 {
					tempOutputStream.write(fcbOutputNumber);
					List<Byte> byteList = _connectionsToFieldbusOutputs.get((int)fcbOutputNumber);
					tempOutputStream.write(byteList.get(0).byteValue());
					tempOutputStream.write(byteList.get(1).byteValue());
				 }//else is null, strict will find discrepancy here
			 }//end of check each fieldbus output block
			//now compare our created list from blocks with our real stored byte array
			
			byte[] ourAllBytesByteArray = tempOutputStream.toByteArray();
			byte[] realOutputBytesByteArray = getConfigurationByteStream(true);
			
			if (!ByteStreamUtils.bytesEqual(ourAllBytesByteArray, realOutputBytesByteArray))
			 {
				ByteStreamUtils.printByteComparison(ourAllBytesByteArray, getConfigurationByteStream(true));
				logger.error(MarkerFactory.getMarker("FATAL"), "Module Configuration Data ByteStream comparison failed!! Profibus Data inconsistency#1!!");
		 		System.out.println("FieldbusConfig_v9_0_0 verifyFieldbusOutputBlocksMatchByteStream returning false 1");
				return false;
			 }//end of strict checking	
		
		 }//end of there are some fieldbus outputs here to check !!
		// An empty block list passes without comparing, even if connections are stored.
		return true;
		
		
	 }//end of verifyFieldbusOutputBlocksMatchByteStream

	/**
	 * Deliberately empty: connections live in the map, so the inherited resets in
	 * removeFieldbusBlock change nothing here.
	 */
	@Override
	public void setOutputIndex(int index, byte standardInputLowByte,
			byte standardInputHighByte) {
		
	}

	@Override
	public byte[] getStandardInputAtConnectionIndex(int index) {
		byte uwfusByte0 = 0;
		byte uwfusByte1 = 0;
		List<Byte> values = (_connectionsToFieldbusOutputs != null ? _connectionsToFieldbusOutputs.get(index) : null);
		if (values != null)
		 {
			uwfusByte0 = values.get(0);
			uwfusByte1 = values.get(1);
		 }
		else
		 {
			uwfusByte0 = 0;
			uwfusByte1 = 0;
		 }
		return new byte[]{uwfusByte0,uwfusByte1};
	}//end of getStandardInputAtConnectionIndex
	
	@Override
	public boolean isStandardInputAt(int index) {			
		boolean isInput = false;
		// True when byte 0 is not accepted by TableBlock2.isStandardHighByte; an output with no
		// entry gives false.
		if (_connectionsToFieldbusOutputs != null && _connectionsToFieldbusOutputs.containsKey(index))
		 {
			List<Byte> byteList = _connectionsToFieldbusOutputs.get(index);
			isInput = !TableBlock2.isStandardHighByte(byteList.get(0));
		 }//else byte list not defined !!
		 
		return isInput;
	}//end of isStandardInputAt
	 
	@Override
	public void addConnectionToFieldbusOutputsMap(int index, byte flag, byte inputValue)
	 {
		if (_connectionsToFieldbusOutputs == null)
		 {
			_connectionsToFieldbusOutputs = new TreeMap<Integer,List<Byte>>();//sorted by output number
		 }
		boolean usingExistingByteList = false;
		// An existing list is cleared and refilled in place, so its map entry needs no put; every
		// list holds exactly two bytes.
		List<Byte> byteList = _connectionsToFieldbusOutputs.get(index);
		if (byteList == null)
		 {
			byteList = new ArrayList<Byte>(2);
		 }
		else
		 {
			usingExistingByteList = true;
			byteList.clear();
		 }
		
		byteList.add(0,Byte.valueOf(flag));
		byteList.add(1,Byte.valueOf(inputValue));
	
		if (!usingExistingByteList)
		 _connectionsToFieldbusOutputs.put(index, byteList);
		
		// Config bytes are rebuilt after every single change.
		generateModuleConfigDataFromMap();
	 }//end of addConnectionToFieldbusOutputsMap

	
	public void populateFieldbusOutputConnectionsMap(byte[] uwfusPreviouslyUserSetBytes)
	 {//maps output number to its two connection bytes
		_connectionsToFieldbusOutputs = new TreeMap<Integer,List<Byte>>();//sorted by output number
				
		// Length must be a multiple of 3, otherwise the reads past the end throw; a repeated
		// output number keeps the last triple.
		for (int i = 0; i < uwfusPreviouslyUserSetBytes.length;)//three at a time !!
		 {
			byte flag = uwfusPreviouslyUserSetBytes[i++];
			List<Byte> byteList = new ArrayList<Byte>(2);
	
			byteList.add(Byte.valueOf( uwfusPreviouslyUserSetBytes[i++]));
			byteList.add(Byte.valueOf( uwfusPreviouslyUserSetBytes[i++]));
			// The signed byte is widened, so output numbers 0x80-0xFF become negative keys.
			_connectionsToFieldbusOutputs.put((int)flag, byteList);
		 }//end of iterate through
	
	 }//end of populateFieldbusOutputConnectionsMap
	
	@Override
	public int getDefaultNumberOfBytes()
	 {
		return 0;
	 }//end of getDefaultNumberOfBytes
	
	@Override
	protected byte[] getInputConnection(int cursorX) {
		return getConnectionDataAtConfigurationIndex(cursorX);
	}

	@Override
	public byte[] createSafeFieldbusIOByteStreamForHardware()
	 {
		byte[] hwBytes = getSafeFieldbusIOByteStreamForHardware(getConfigurationDataLength(), moduleConfigurationData);
		return hwBytes;
	 }//end of createSafeFieldbusIOByteStreamForHardware

	@Override
	public byte[] getSafeFieldbusIOByteStreamForHardware(int configDataLen, byte[] configData)
	 {
		return ByteStreamUtils.EMPTY_BYTES;//no safe fieldbus IO data for this configuration
	 }//end of getSafeFieldbusIOByteStreamForHardware

	private void generateModuleConfigDataFromMap()
	 {
		// Example: 3 connections give 9 bytes; an empty map gives 0 bytes, which goes through the
		// reset path in setConfigurationDataBS.
		byte[] newModuleByteData = new byte[_connectionsToFieldbusOutputs.size() * 3];
		int i = 0;
		for(Integer eachCommand : _connectionsToFieldbusOutputs.keySet())
		 {
			final List<Byte> byteList = _connectionsToFieldbusOutputs.get(eachCommand);
			// byteValue truncates keys above 127.
			newModuleByteData[i++] = eachCommand.byteValue();//output number
			newModuleByteData[i++] = byteList.get(0).byteValue();
			newModuleByteData[i++] = byteList.get(1).byteValue();
		 }//end of iterate through all commands...
		setConfigurationDataBS(newModuleByteData);	
	 }//end of generateModuleConfigDataFromMap()
	 
	@Override
	public void removeOutputConnection(int index) {
		if (_connectionsToFieldbusOutputs != null && _connectionsToFieldbusOutputs.containsKey(index)) {
			// Regenerates only when an entry was actually removed.
			_connectionsToFieldbusOutputs.remove(Integer.valueOf(index));	
			generateModuleConfigDataFromMap();
		}
	}//end of removeOutputConnection
	 
	//removes all connections to the given input byte values
	@Override
	public void removeOutputConnection(byte byte0Removed,byte byte1Removed)
	 {		
    	if (_connectionsToFieldbusOutputs != null)
    	 {
    		for (FieldbusCopyBlock2 eachFCB : getFieldbusOutputBlocks())
			 {
				byte[] dataPresent = eachFCB.getByteInput();
				if (dataPresent[0] == byte0Removed && dataPresent[1] == byte1Removed)
				 {
					eachFCB.resetByteInput((byte)0);//clear the input here now !!
				 }
			 }//end of iterate through all fieldbus output blocks to check if any relating to this flag exist !!
			 
			//find the output numbers connected to these bytes and remove them
    		List<Integer> flagIndexsToRemove = new ArrayList<Integer>();
			// Keys are gathered first and removed afterwards; removing while iterating keySet
			// would throw ConcurrentModificationException.
			for(Integer eachCommand : _connectionsToFieldbusOutputs.keySet())
			 {
				final List<Byte> byteList = _connectionsToFieldbusOutputs.get(eachCommand);
				if (byteList.get(0) == byte0Removed && byteList.get(1) == byte1Removed)
				 {//we found some bytes from this flag here...
					flagIndexsToRemove.add(eachCommand);//remove index here...
				 }//end of found something
			 }//end of iterate through all commands...
			for (int i : flagIndexsToRemove)
			 {
				_connectionsToFieldbusOutputs.remove(Integer.valueOf(i));
			 }
				
			// Config bytes are regenerated even when nothing matched.
			generateModuleConfigDataFromMap();//now create our config data from the above updated map
    	 }
	 }//end of removeOutputConnection
	
	@Override
	public void updateFieldbusOutputNumber(int oldByteValue,int newByteValue, boolean swap)
	 {	
		if (_connectionsToFieldbusOutputs != null)
		 {			
			// The new output's connection is read before the put below overwrites it.
			List<Byte> byteListOfNewOutputIndex = (swap && _connectionsToFieldbusOutputs.containsKey(newByteValue) ? _connectionsToFieldbusOutputs.get(newByteValue) : null);
			
			boolean changedData = false;
			if (_connectionsToFieldbusOutputs.containsKey(oldByteValue))
			 {								
				List<Byte> byteList = _connectionsToFieldbusOutputs.get(oldByteValue);
				
		    	changedData = true;
		    	_connectionsToFieldbusOutputs.remove(Integer.valueOf(oldByteValue));
				// Without swap, any connection already at newByteValue is overwritten.
				_connectionsToFieldbusOutputs.put(newByteValue, byteList);
				if (byteListOfNewOutputIndex != null)
			    	{
				    //swap: the new output's connection moves to the old output number
				    _connectionsToFieldbusOutputs.put(oldByteValue, byteListOfNewOutputIndex);
			    	}
			 }//end of updating this value now	
		    	          
			// Nothing changes when oldByteValue has no entry, even with swap set.
			if (changedData)
			 {
				generateModuleConfigDataFromMap();//now create our config data from the above updated map
			 }
		  }
	 }//end of updateFieldbusOutputNumber
	
	@Override
	public byte[] getFlagOrStandardInputValueForOutputIndex(int cursorX)
	 { 
		if (_connectionsToFieldbusOutputs != null && _connectionsToFieldbusOutputs.containsKey(cursorX))
		 {
			List<Byte> byteList = _connectionsToFieldbusOutputs.get(cursorX);
			return new byte[] { byteList.get(0), byteList.get(1) };		
		 }
		else
		 {//no connection at this output
			// Unconnected gives {0xF0, 0}, while getConnectionDataAtConfigurationIndex gives {0,
			// 0}.
			return new byte[] { (byte)0xF0, (byte)0 };
		 }
	 }//end of getFlagOrStandardInputValueForOutputIndex

	//start fieldbus output util methods
	/**
	 * Sort by fieldbus output number, increasing
	 * @param ctb2UnsortedFieldbusOutputs
	 */
	private void sortByFieldbusOutputNumber(List<FieldbusCopyBlock2> ctb2UnsortedFieldbusOutputs)
	 {
		if (ctb2UnsortedFieldbusOutputs.size() < 2)
		 return;
		
		Collections.sort(ctb2UnsortedFieldbusOutputs, BlockOrderings.byFieldbusOutputByte1());
	 }//end of sortByFieldbusOutputNumber

	@Override
	public boolean isFieldbusOutputFlagInConfigByteStream(byte[] fieldbusFlag)
	 {	
		byte byte0 = fieldbusFlag[0];
		byte byte1 = fieldbusFlag[1];
		if (_connectionsToFieldbusOutputs != null)
		 {
			for(Integer eachCommand : _connectionsToFieldbusOutputs.keySet())
			 {
				final List<Byte> byteList = _connectionsToFieldbusOutputs.get(eachCommand);
				// Both connection bytes must match.
				if (byteList.get(0) == byte0 && byteList.get(1) == byte1)
				 {//we found some bytes from this flag here...
					return true;
				 }
			 }//end of iteration through trying to find it
		 }
		return false;//assume it is not upon return here...
	 }//end of isFieldbusOutputFlagInConfigByteStream

	@Override
	public void resetFlags() {
		// Zeroes only the used bytes and leaves the used length unchanged.
		for (int i = 0; i < lengthOfConfigurationBytesUsed; i++)
		 {
			moduleConfigurationData[i] = 0;
		 }
	}

	@Override
	protected void clearAllByteStreams() {
		// Unlike the base class, every byte is zeroed and no '@' is written.
		for (int i = 0; i < moduleConfigurationData.length; i++) {
			moduleConfigurationData[i] = 0;
		}
	}

}//end of ExtendedFieldbusConfig
