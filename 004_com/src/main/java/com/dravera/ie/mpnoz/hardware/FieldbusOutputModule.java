/*
 * Keeps the configuration of a fieldbus module with 24 outputs and no inputs. The configuration
 * byte array holds a length byte at index 0, then one flag byte per output at indexes 1 to 24. A
 * list of copy blocks places those outputs on the block workspace. Unless the base family is mBX,
 * the constructor fills that list by parsing a user-text byte stream, and
 * getFieldbusModuleOutputsUserTextBS writes the same record format back out. For the mB1 family or
 * a device program, blocks are looked up live in the table manager instead. Moves, removals and
 * temp reassignments rewrite flag bytes through setOutputIndex, then push new output names to
 * standard-input and RLO blocks connected at the block's coordinates.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.common.util.dconverter.DataConverter;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleFieldbusOutputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

class FieldbusOutputModule extends AbstractModuleConfiguration implements FieldbusConfiguration {
	private static final long serialVersionUID = 4042656409225242189L;
	private static final Logger logger = LoggerFactory.getLogger(FieldbusOutputModule.class);
	
	/**
	 * Converts equipment ids and location descriptions to and from bytes for the user-text stream;
	 * its delimiter is what setupXYAndUserText splits the text fields on.
	 */
	protected ByteStreamCodec textConverter;
	/**
	 * Blocks parsed from user text or added through addCopyModuleFieldbusOutputElement.
	 * getFieldbusOutputBlocks hands out this list itself when supportsRealFieldbusOutputblocks is
	 * false, so callers changing that result change this list.
	 */
	protected List<FieldbusCopyBlock2> _fieldbusOutputElementList;
	
	public FieldbusOutputModule(HardwareConfigManager hcm, byte []configTelegram, int offsetPos, byte []userTextBS)
	{
		super(hcm, configTelegram, new ModulePosition((byte) offsetPos, ModuleCategory.FIELDBUS_COMMS));
		this.textConverter = hcm.getTableManager().getTextConverter();
		// Pushes 24 outputs and 0 inputs onto the hardware module at this position, if one is
		// found there.
		initialiseFieldBusData();
		// The converter and the list must both exist before setupXYAndUserText runs, because
		// parsing decodes text with the converter and appends blocks to the list.
		_fieldbusOutputElementList = Lists.newArrayList();
		// For the mBX base family no user text is parsed, so the list starts empty.
		if (!hcm.is_mBXBaseModuleFamily()) {
			setupXYAndUserText(userTextBS);
		}
	}
	
	/**
	 * True for the mB1 base family or a device program; in that mode output blocks come from the
	 * table manager rather than from the internal list.
	 */
	private boolean supportsRealFieldbusOutputblocks() {
		return  hardwareModuleManager.is_mB1BaseModuleFamily() || hardwareModuleManager.getTableManager().isDeviceProgram();
	}
	
	@Override
	public List<FieldbusCopyBlock2> getFieldbusOutputBlocks() {
		// Builds a fresh list on each call from every table block that is a FieldbusCopyBlock2
		// using this module's equipment id, so changing the result does not change the table.
		if (supportsRealFieldbusOutputblocks()) {
			List<TableBlock2> blocks = hardwareModuleManager.getTableManager().getBlocks();
			String fieldbusEqId = getFieldbusEquipmentId();
			List<FieldbusCopyBlock2> fieldbusOutputBlocks = Lists.newArrayList();
			for (TableBlock2 tableBlock : blocks) {
				if (tableBlock instanceof FieldbusCopyBlock2 && tableBlock.usesHardwareModule(fieldbusEqId, getHardwareModuleManager())) {
					fieldbusOutputBlocks.add((FieldbusCopyBlock2)tableBlock);
				}
			}
			return fieldbusOutputBlocks;
		}
		return _fieldbusOutputElementList;
	}

	@Override
	public boolean addCopyModuleFieldbusOutputElement(FieldbusCopyBlock2 copyModFieldbusOutElement) {
		// Always reports success; duplicates are not checked, so the same block can end up listed
		// twice.
		_fieldbusOutputElementList.add(copyModFieldbusOutElement);
		return true;
	}

	@Override
	public void setBlockManagerToFieldbusOutputElementList(BlockWorkspace bm) {
		// Only list-mode blocks get the workspace here; blocks taken from the table manager are
		// left untouched.
		if (!supportsRealFieldbusOutputblocks()) {
			for (FieldbusCopyBlock2 copyFieldOutBlk : getFieldbusOutputBlocks()) {
				copyFieldOutBlk.setBlockManager(bm);
			}
		}
	}

	@Override
	public List<String> getAvailableFieldbusOutputs() {
		// Only outputs held by non-temp blocks are subtracted, so an output held solely by a temp
		// block still counts as available. Example: non-temp blocks on o1 and o4 leave 22 of the
		// 24 names before mutable IOs are filtered out.
		List<String> allFieldbusOutputs =  getAllFieldbusOutputs();
		//removing used outputs
		allFieldbusOutputs.removeAll(getUsedFieldbusOutputs(false));
		return getHardwareModuleManager().removeMutableIosFromList(allFieldbusOutputs);
	}

	protected boolean isOutputUnused(int outputValue) {
		// Matches on each block's getOutputNumberFromIOString, not on its output text.
		return getFieldOutputBlockByOutputValue(outputValue, true) == null;
	}

	@Override
	public List<String> getAllFieldbusOutputs() {
		HardwareModule2 mod = getHardwareModuleManager().getTableManager().getHardwareModuleFromPosition(getModulePositionWrapper());
		// Passes whether the module at this position is an AbstractHardwareModuleManager as the
		// flag of getEquipmentId, the same way getFieldbusEquipmentId does.
		String eqid = mod.getEquipmentId(mod instanceof AbstractHardwareModuleManager);
		
		List<String> list = new ArrayList<String>();
		// Names run from eqid.o0 to eqid.o23, for example E1.o5 for port 5 of equipment id E1.
		int numFieldOuts = getNumberOfIOs();
		for (int i = 0; i < numFieldOuts; ++i)
			list.add(getFieldbusOutput(eqid, i));
		return getHardwareModuleManager().removeMutableIosFromList(list);
	}

	/***************************************************
	 ** Fieldbus Input methods
	 **************************************************/
	@Override
	public List<String> getFieldbusInputs() { return ByteStreamUtils.stringList; }
	/**
	 * This module has no fieldbus inputs, so the input list is the shared string list and the
	 * count is 0.
	 */
	@Override
	public int getNumFieldbusInputs() { return 0; }

	@Override
	public boolean canDropAnotherOutputFieldbusModule()
	{
		// True while at least one output remains in getAvailableFieldbusOutputs.
		return !getAvailableFieldbusOutputs().isEmpty();
	}

	@Override
	public void updateFieldbusOutput(FieldbusCopyBlock2 updatedCopyFieldOutBlk, FieldbusCopyBlock2 _sourceCopyFieldBlock) 
	{
		// A null source means nothing is being moved, so nothing changes.
		if (_sourceCopyFieldBlock == null) return;

		int x = updatedCopyFieldOutBlk.getX();
		int y = updatedCopyFieldOutBlk.getY();
		String newOutput = _sourceCopyFieldBlock.getOutput();
		// conByte is the source block's output number; -1 means it has none and the whole update
		// is skipped.
		byte conByte = _sourceCopyFieldBlock.getOutputNumberFromIOString();
		int startOfInputsIndex = getStartOfInputIndex(); 
		String oldUnassignedOutput = updatedCopyFieldOutBlk.getOutput();

		if (conByte != -1) 
		{
			BlockWorkspace bm = getHardwareModuleManager().getTableManager().getBlockManager();
			int tempOut = -1, tempOutTemp = -1; 
			boolean isMoveTempElementToSetupList = false; 

			// When the output text is unchanged, no temp block has to be retargeted.
			if (newOutput.equals(oldUnassignedOutput)) 
			{
			}
			else
			{
				FieldbusCopyBlock2 tempTableNeedsRestoring;
				// A temp block whose temp value is the updated block's old output is pointed at
				// the new output, or at the source's own temp value if the source is a temp block.
				// Blocks wired to the temp block's coordinates are then updated to match.
				if((tempTableNeedsRestoring = getTempFieldbusOutputblockIfExists(oldUnassignedOutput)) != null){
					isMoveTempElementToSetupList = true;
					//adding a temp value to a widget that exists
					if(_sourceCopyFieldBlock.isTempBlock()){
						//use existing temporary value
						newOutput = _sourceCopyFieldBlock.getTempValue();
					}
					tempTableNeedsRestoring.setTempValue(newOutput);
					int tempOldX = tempTableNeedsRestoring.getX();
					int tempOldY = tempTableNeedsRestoring.getY();
					updateStandandInputConnectedBlocksOnFieldbusUpdate(bm, tempOldX, tempOldY, newOutput, true);
					updateRLOConnectedBlocksOnFieldbusUpdate(bm, tempOldX, tempOldY, newOutput, true);
				}
			}

			// For the mB1 family only the temp retargeting above is done; the block list and
			// connection bytes are left alone.
			if (getHardwareModuleManager().is_mB1BaseModuleFamily()) return;

			//===========================================================================================
			// Deal with connection data
			//===========================================================================================
			// Get information about the fieldbus output that is to be moved
			byte[] foldbusOutgetConnection = getFlagOrStandardInputValueForOutputIndex(conByte);
			// Both flags are read before removeFieldbusBlock zeroes the source byte; reading them
			// afterwards would lose the source's flag.
			boolean sourceIsStandardInput = isStandardInputAt(conByte);

			// Get information about the destination output
			byte conByteNew = updatedCopyFieldOutBlk.getOutputNumberFromIOString();
			boolean destIsStandardInput = isStandardInputAt(conByteNew);
			byte []destFlagOrDestStandardInput = getFlagOrStandardInputValueForOutputIndex(conByteNew);

			// Removes the source from the internal list by matching coordinates and zeroes its
			// flag byte, then lists the updated block.
			removeFieldbusBlock(_sourceCopyFieldBlock, conByte);
			addCopyModuleFieldbusOutputElement(updatedCopyFieldOutBlk);

			// Update connections
			if (!getHardwareModuleManager().is_mBXBaseModuleFamily())
			{
				// isStandardInputAt always returns false in this class, so calculatedSourceConByte
				// equals conByteNew and the else branch below runs; the net effect swaps the two
				// flag bytes. Example: output 2 holds 0x51 and output 5 holds 0x00; moving to 5
				// leaves output 5 at 0x51 and output 2 at 0x00.
				int calculatedSourceConByte = sourceIsStandardInput ? conByteNew + startOfInputsIndex : conByteNew;
				setOutputIndex(calculatedSourceConByte, (byte) 0xf0,  foldbusOutgetConnection[1]);

				if (destIsStandardInput)
				{
					setInputIndex(conByte, destFlagOrDestStandardInput[1]);
					setInputIndex(conByteNew, (byte) 0x40);
				}
				else
				{
					setOutputIndex(conByte, (byte) 0xff, destFlagOrDestStandardInput[1]);
					setOutputIndex(conByteNew, (byte) 0xff, (sourceIsStandardInput) ? 0x00 : foldbusOutgetConnection[1]);
				}
			}
			else
			{
				// updateFieldbusOutputNumber is empty in this class, so for the mBX family only
				// the block list changes here.
				updateFieldbusOutputNumber(conByte, conByteNew, isMoveTempElementToSetupList);
			}

			// Blocks wired to the updated block's coordinates get its old output name, set as temp
			// value when the updated block is a temp block.
			updateStandandInputConnectedBlocksOnFieldbusUpdate(bm, x, y, oldUnassignedOutput, updatedCopyFieldOutBlk.isTempBlock());
			updateRLOConnectedBlocksOnFieldbusUpdate(bm, x, y, oldUnassignedOutput, updatedCopyFieldOutBlk.isTempBlock());

		}

	}

	@Override
	public boolean verifyFieldbusOutputBlocksMatchByteStream(List<FieldbusCopyBlock2> copyModFieldbusOutputList)
	{
		// An empty configuration stream has nothing to compare against, so it passes.
		if(getConfigurationByteStream(true).length == 0){
			return true;
		}
		// Rebuilds the expected stream: byte 0 is the output count, 24, and byte n+1 is the input
		// flag of the block on output n. Example: a block on output 3 with input {0xd0, 0x55} sets
		// byte 4 to 0x55; outputs with no block stay 0.
		byte []profibusOutputData = new byte[getNumberOfIOs()+1];
		profibusOutputData[0] = (byte)getNumberOfIOs();
		for (FieldbusCopyBlock2 cop : copyModFieldbusOutputList)
		{
			int valInt = cop.getOutputNumberFromIOString();
			profibusOutputData[valInt+1] = cop.getByteInput()[1];
		}

		if (!ByteStreamUtils.bytesEqual(profibusOutputData, getConfigurationByteStream(true)))
		{
			System.out.println("FAILED!!!");
			logger.error(MarkerFactory.getMarker("FATAL"), "Module Configuration Data ByteStream comparison failed!! Profibus Data inconsistency#1!!");
			return false;
		}
		return true;
	}

	@Override
	public byte[] getConfigurationByteStream(boolean dummy) 
	{
		byte[] totalByteStream = getConfigurationData();
		// Copies getConfigurationDataLength bytes of the configuration data but writes byte 0 as
		// that length minus one. Example: a length of 25 gives byte 0 = 24 followed by the 24
		// output flag bytes.
		byte []returnBS = new byte[getConfigurationDataLength()];
		if(returnBS.length == 0){return ByteStreamUtils.EMPTY_BYTES;}
		//add length byte
		returnBS[0] = (byte)(returnBS.length - 1);
		for (int i = 1; i < returnBS.length; ++i)
			returnBS[i] = totalByteStream[i];		
		return returnBS;
	}	

	/**
	 * Defaults to 25 bytes.
	 */
	@Override
	public int getDefaultNumberOfBytes() { return 25; }
		
	public void initialiseFieldBusData() {
		// The value is only pushed to the hardware module; getNumberOfIOs itself always returns
		// 24.
		setNumberOfIOs(24);
	}

	@Override
	public byte[] getFieldbusModuleOutputsUserTextBS() {
		// get the hwmodule info
		HardwareModuleInfo hwmodule = getAssociatedHWModule();
		// Without an associated hardware module there is no text to save, so an empty array is
		// returned.
		if(hwmodule == null){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		
		// output buffer
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// port numbers go from 0 to N-1
		int numPorts = getNumberOfIOs();	
		for (int i = 0; i < numPorts; ++i) 
		{
			String fIndex = "o" + i;
			String eqid = hwmodule.getIOEquipmentId(fIndex);
			String locid = hwmodule.getIOLocationDescription(fIndex);
			int x = -1, y = -1;
			boolean isTemp = false;
			// x stays -1 when no block sits on output i. It is written as the byte 0xFF, which
			// setupXYAndUserText treats as having no block.
			FieldbusCopyBlock2 existingMoveBlock = getFieldOutputBlockByOutputValue(i, true);
			if(existingMoveBlock != null){
				x = existingMoveBlock.getX();
				y = existingMoveBlock.getY();
				isTemp = existingMoveBlock.isTempBlock();
			}
			
			//write if the output is flagged as used, there was a move block or the output had a text value
			if((FieldbusFlags.flagsEnabled && FieldbusFlags.usedFlags[i]) || x != -1 || !eqid.isEmpty() || !locid.isEmpty()){			
				// identifies the type (used output/temp output)
				out.write(isTemp? 2 : 1);				
				// output value - 1 byte
				out.write((byte)i);
				// X position, for move block
				out.write(x);
				//Y position, for move block
				byte[] yVal = ByteStreamUtils.shortToBytes(y);
				out.write(yVal, 0, yVal.length);
				// equipmentId
				if(!eqid.isEmpty()){
					byte[] eqidByteStream = textConverter.convertStringToBytes(eqid);
					out.write(eqidByteStream, 0, eqidByteStream.length);
				}
				out.write(UnicodeEncoding.DOUBLE_DELIMITER, 0, UnicodeEncoding.DOUBLE_DELIMITER.length);
				// location id
				if(!locid.isEmpty()){
					byte[] locIdByteStream = textConverter.convertStringToBytes(locid);
					out.write(locIdByteStream, 0, locIdByteStream.length);
				}	
				out.write(UnicodeEncoding.DOUBLE_DELIMITER  , 0, UnicodeEncoding.DOUBLE_DELIMITER .length);	
			}
		}
		return out.toByteArray();
	}

	@Override
	public void setupXYAndUserText(byte[] userTextBS) {
		// FieldbusFlags is reached through static members, so its used flags are reset before each
		// parse to drop flags left from earlier calls.
		FieldbusFlags.resetFieldbusFlags(this);
		
		// get the hwmodule info
		HardwareModuleInfo hwmodule = getAssociatedHWModule();
		// Parsing needs both a module to store text in and a stream; without either, only the
		// flags are reset.
		if (hwmodule == null || userTextBS == null) return;
		
		//position to start reading from in the byte stream
		int currentReadPosition = 0;
		// Parsing stays in step with the writer only if these delimiter bytes equal
		// UnicodeEncoding.DOUBLE_DELIMITER.
		byte[] delimiter = textConverter.getDelimiter();
		
		//outer loop is for each output
		while (currentReadPosition < userTextBS.length) 
		{
			//each entry holds type, output number, x and two y bytes
			if (userTextBS.length - currentReadPosition < 5) break;
			
			//first byte is the output type (1 = used, 2 = temp), iterate position
			currentReadPosition += 1;
			
			//next byte is the output number, iterate position 
			byte outputNumber = userTextBS[currentReadPosition];
			currentReadPosition += 1;
			// An output number outside the used-flag array stops parsing the rest of the stream
			// instead of skipping one record.
			if (outputNumber < 0 || outputNumber >= FieldbusFlags.usedFlags.length) break;
			
			//format key 'o3' specifies 3rd output
			String key = "o" + outputNumber;
			// The output counts as used even when its record carries no block position.
			FieldbusFlags.usedFlags[outputNumber] = true;
			//get x position
			byte xPos = userTextBS[currentReadPosition];
			//get y position, bytePair converts two bytes to 16 bit int
			int yPos = DataConverter.assembleWord(userTextBS[currentReadPosition + 1], userTextBS[currentReadPosition + 2]);
			//type byte 2 marks a temp output
			boolean isTemp = userTextBS[currentReadPosition - 2] == 2? true : false;
			// A block is built only when both positions are set; an x byte of 0xFF means the
			// writer found no block on this output.
			if (xPos != (byte) -1 && yPos != -1) 
			{
				if(!getHardwareModuleManager().is_mB1BaseModuleFamily() && getHardwareModuleManager().getTableManager().isDeviceProgram()){
				}
				// createBlock reads this output's flag from the configuration data, so that data
				// must already be filled when the stream is parsed.
				FieldbusCopyBlock2 copyBlock = createBlock(hwmodule, xPos, yPos, outputNumber, isTemp);
				_fieldbusOutputElementList.add(copyBlock);
			}
			//skip past xy
			currentReadPosition += 3;

			//remaining bytestream
			byte[] remaining = Arrays.copyOfRange(userTextBS, currentReadPosition, userTextBS.length);
			// The first piece of the remaining bytes becomes the equipment id and the second the
			// location description.
			Iterable<byte[]> splitText = ByteDelimiter.of(delimiter).split(remaining, 2);

			Iterator<byte[]> iter = splitText.iterator();

			if (iter.hasNext()) {				
				byte[] value = iter.next();
				// Each consumed piece advances the read position by its own length plus one
				// delimiter length.
				currentReadPosition += value.length + delimiter.length;
				hwmodule.setIOEquipmentId(key, textConverter.convertBytesToString(value, value.length));
			}
			if (iter.hasNext()) {				
				byte[] value = iter.next();
				currentReadPosition += value.length + delimiter.length;
				hwmodule.setIOLocationDescription(key, textConverter.convertBytesToString(value, value.length));
			} 	
		}
	}

	private FieldbusCopyBlock2 createBlock(HardwareModuleInfo hwmodule, int xPos, int yPos, int outputNumber, boolean isTemp) {
		// For a temp block the block text is TEMP_STRING, and the real output name is kept as its
		// temp value instead.
		String ioValue =  getFieldbusOutput(hwmodule.getEquipmentId(), outputNumber);
		String block_value = ioValue;
		if(isTemp){
			block_value = TableBlock2.TEMP_STRING;
		}
		CopyModuleFieldbusOutputBlockBuilder builder = FieldbusCopyBlock2.create(SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, xPos, yPos, block_value);
		// The workspace is set on the builder so the block is created already attached to the
		// table manager's block manager.
		builder._blockManager = getHardwareModuleManager().getTableManager().getBlockManager();
		FieldbusCopyBlock2 copyBlock = builder.build();
		if(isTemp){
			copyBlock.setTempValue(ioValue);
		}
		byte inputConn[] = getInputConnection(outputNumber);
		copyBlock.setByteInput(inputConn[0], inputConn[1]);
		return copyBlock;
	}
	
	protected byte[] getInputConnection(int outputNumber) {
		byte conByte = getConnectionDataAtConfigurationIndex(outputNumber)[1];
		byte inputConn[];
		// A nonzero flag becomes {0xd0, flag}. A zero flag falls back to
		// getStandardInputAtConnectionIndex, which returns {0, 0} here. Example: flag 0x52 on
		// output 3 gives {0xd0, 0x52}.
		if (conByte != 0) inputConn = new byte[] { (byte) 0xd0, conByte};
		else inputConn = getStandardInputAtConnectionIndex(outputNumber);
		return inputConn;
	}

	protected String getFieldbusEquipmentId() {
		HardwareModule2 fieldbusOdule = getHardwareModuleManager().getTableManager().getHardwareModuleFromPosition(getModulePositionWrapper());	
		return fieldbusOdule.getEquipmentId((fieldbusOdule instanceof AbstractHardwareModuleManager));	
	}

	protected String getFieldbusOutput(String eqId, int port) {
		int numFieldOuts = getNumberOfIOs();
		// sharedBuilder is cleared before each use, and toString returns a new String, so later
		// reuse of the builder does not alter a returned name. Ports at or above 24 are reduced
		// once by 24, so port 26 gives o2.
		sharedBuilder.replace(0, sharedBuilder.length(), "");
		return sharedBuilder.append(eqId).append('.').append('o').append( port >= numFieldOuts ? port - numFieldOuts : port).toString();
	}
	
	@Override
	public String getFieldbusOutput(int port) {
		String eqId = getFieldbusEquipmentId();
		int numFieldOuts = getNumberOfIOs();
		sharedBuilder.replace(0, sharedBuilder.length(), "");
		// Same naming as the overload above, using the equipment id of this module's position.
		return sharedBuilder.append(eqId).append('.').append('o').append( port >= numFieldOuts ? port - numFieldOuts : port).toString();
	}

	protected String getFieldbusInput(String eqId, int port) {
		sharedBuilder.replace(0, sharedBuilder.length(), "");
		// Input names take the port number as is, with no wrap-around.
		return sharedBuilder.append(eqId).append('.').append('i').append(port).toString();
	}

	@Override
	public String getFieldbusInput(int port) {
		String eqId = getFieldbusEquipmentId();
		sharedBuilder.replace(0, sharedBuilder.length(), "");
		return sharedBuilder.append(eqId).append('.').append('i').append(port).toString();
	}

	protected void removeFieldbusBlock(FieldbusCopyBlock2 copyfield, int conByte)
	{
		for (FieldbusCopyBlock2 copyFieldOutBlk : getFieldbusOutputBlocks()) 
		{
			// Matches by coordinates, not identity, and removes only the first match from the
			// internal list. The flag byte of output conByte is zeroed even when no block matched.
			if (copyFieldOutBlk.getX() == copyfield.getX() && copyFieldOutBlk.getY() == copyfield.getY())  {
				_fieldbusOutputElementList.remove(copyFieldOutBlk);
				break;
			}
		}
		setOutputIndex(conByte, (byte) 0xf0, (byte) 0);
	}

	@Override
	public void clearAllData() {
		super.clearAllData();
		// clearAllByteStreams is empty here, so only the superclass data is cleared.
		clearAllByteStreams();
	}
	
	protected void clearAllByteStreams(){ }
	
	

	@Override
	public void setOutputIndex(int conByte, byte ignore, byte val) {
		// Output n is stored at byte n+1 because byte 0 is the length byte; the middle argument is
		// not used.
		moduleConfigurationData[conByte + 1] = val;
	}
	

	@Override
	public byte[] getConnectionDataAtConfigurationIndex(int conByte) 
	{		
		// Output flags are reported with a 0xf0 prefix byte.
		return new byte[]{(byte)0xf0, moduleConfigurationData[conByte + 1]};
	}

	@Override
	public void setInputIndex(int conByte, byte val) {
		// Input bytes follow the 24 output bytes, so input n is stored at byte n+25.
		int startOfInputByteDataIndex = getNumberOfIOs() + 1;
		moduleConfigurationData[conByte + startOfInputByteDataIndex] = val;
	}

	@Override
	public void setInputIndex(int conByte, byte b, byte val) {
	}

	@Override
	public void addConnectionToFieldbusOutputsMap(int test,byte s1,byte s2)
	{
		
	}
	
	public void resetFlags() 
	{
		// Byte 0, the length byte, is kept; bytes 1 up to lengthOfConfigurationBytesUsed-1 are
		// zeroed.
		for (int i = 1; i < lengthOfConfigurationBytesUsed; ++i)
			moduleConfigurationData[i] = (byte) 0;
	}

	@Override
	public void resetFieldbusFlagValue(byte flag, byte newValue) 
	{
		// Only the 24 output bytes are scanned, and every byte equal to flag is replaced. Blocks
		// whose input flag was flag are then reset to 0, not to newValue.
		int totalDataBytes = getNumberOfIOs() + 1;
		for (int i = 1; i < totalDataBytes; ++i)
		{
			if(moduleConfigurationData[i] == flag)
			{
				moduleConfigurationData[i] = newValue;
			}
		}
		resetFieldbusOutputBlockConnection(flag);
	}

	protected void resetFieldbusOutputBlockConnection(byte flag) {
		for (FieldbusCopyBlock2 cop : getFieldbusOutputBlocks()) {
			if (cop.getByteInput()[1] == flag)
				cop.resetByteInput((byte) 0);
		}
	}

	@Override
	public void removeOutputConnection(int flag) {  }
	
	@Override
	public void removeOutputConnection(byte ignoreA,byte ignoreB) {  }

	@Override
	public byte[] getStandardInputAtConnectionIndex(int conByte) {
		return new byte[]{0,0};
	}

	@Override
	public boolean isFieldbusOutputFlagInConfigByteStream(byte []byteStreamRef)
	{
		//go through all fieldbus outputs, 1 to N
		int totalFieldOutputs = getNumberOfIOs();
		// Only the second byte of byteStreamRef is compared, so it needs at least two bytes; it is
		// tested against output bytes 1 to 24.
		for (int j = 1; j <= totalFieldOutputs; ++j)
		{ 
			byte conByteOpt = moduleConfigurationData [j];
			if (conByteOpt == byteStreamRef[1])
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void updateFieldbusOutputNumber(int existingFlag, int newFlag, boolean isMoveTempElementToSetupList) {}

	@Override
	public void updateFieldbusConfigurationAfterMove(byte union1a, byte union4a, boolean union4b) {
		ProgramTableManager tableManager = getHardwareModuleManager().getTableManager();
		byte[] configurationByteStream = getConfigurationByteStream(true);
		int numberOfIOs = getNumberOfIOs();
		int indexOffset = 0;
		int startIndex;
		// A 49-byte stream is read from index 25 and any other length from index 1. indexOffset
		// cancels the +1 added by setOutputIndex, so each new flag is written to the index it was
		// read from.
		if (configurationByteStream.length == 49) {
			startIndex = 25;
			indexOffset = -1;
		} else {
			startIndex = 1;
			indexOffset = -1;
		}
		// flag ranges of the moved module's old and new positions
		int sourceFlagStart = 80 + union1a * 16;
		int destFlagStart = 80 + union4a * 16;
		int flagShift = 16 * Math.abs(union1a - union4a);
		for (int port = 0; port < numberOfIOs; port++) {
			int index = port + startIndex;
			byte flag = configurationByteStream[index];
			if (flag != 0) {
				// Flags that map to a fieldbus input are skipped and keep their value.
				String io = tableManager.byteToIO((byte) 0xf0, flag);
				if (!getHardwareModuleManager().isFieldbusInput(io)) {
					// Java bytes are signed, so flags above 127 are mapped to 128 to 255 for the
					// range tests. The byte casts on write keep the same low eight bits, so the
					// written value is right.
					int unsignedFlag = flag;
					if (unsignedFlag < 0) {
						unsignedFlag += 256;
					}
					if (unsignedFlag >= sourceFlagStart && unsignedFlag <= sourceFlagStart + 16 - 1) {
						if (union4b) {
							setOutputIndex(indexOffset + index, (byte) 0xf0, (byte) (flag + flagShift));
						} else {
							setOutputIndex(indexOffset + index, (byte) 0xf0, (byte) (flag - flagShift));
						}
					} else if (union4b && unsignedFlag >= sourceFlagStart + 16 && unsignedFlag < destFlagStart + 16) {
						setOutputIndex(indexOffset + index, (byte) 0xf0, (byte) (flag - 16));
					} else if (unsignedFlag < sourceFlagStart && unsignedFlag >= destFlagStart) {
						setOutputIndex(indexOffset + index, (byte) 0xf0, (byte) (flag + 16));
					}
				}
			}
		}
	}

	@Override
	public void updateFieldbusConfigurationAfterRemove(byte union_2a) {
		ProgramTableManager tableManager = getHardwareModuleManager().getTableManager();
		byte[] configurationByteStream = getConfigurationByteStream(true);
		int numberOfIOs = getNumberOfIOs();
		getStartOfInputIndex();
		int indexOffset = 0;
		int startIndex;
		// Stream start and write-back index follow the same rule as in
		// updateFieldbusConfigurationAfterMove.
		if (configurationByteStream.length == 49) {
			startIndex = 25;
			indexOffset = -1;
		} else {
			startIndex = 1;
			indexOffset = -1;
		}
		// flags above the removed module's range move down by one module
		int firstFlagAfterRemoved = 80 + union_2a * 16 + 16;
		for (int port = 0; port < numberOfIOs; port++) {
			int index = port + startIndex;
			byte flag = configurationByteStream[index];
			if (flag != 0) {
				String io = tableManager.byteToIO((byte) 0xf0, flag);
				if (!getHardwareModuleManager().isFieldbusInput(io)) {
					int unsignedFlag = flag;
					if (unsignedFlag < 0) {
						unsignedFlag += 256;
					}
					if (unsignedFlag >= firstFlagAfterRemoved) {
						setOutputIndex(indexOffset + index, (byte) 0xf0, (byte) (flag - 16));
					}
				}
			}
		}
	}
	
	@Override
	public List<String> getUsedFieldbusOutputs() {
		return getUsedFieldbusOutputs(true);
	}

	/**
	 * Temp blocks add their temp value only when withTemp is set; non-temp blocks always add their
	 * output text.
	 */
	private List<String> getUsedFieldbusOutputs(boolean withTemp) {
		List<String> usedOutputs = new ArrayList<String>();
		for(FieldbusCopyBlock2 blk : getFieldbusOutputBlocks()){
			if(blk.isTempBlock()){
				if(withTemp){
					usedOutputs.add(blk.getTempValue());
				}
			}else{
				usedOutputs.add(blk.getOutput());
			}
		}
		return usedOutputs;
	}

	private boolean isFieldbusOutputTemp(List<FieldbusCopyBlock2> fieldbusOutputBlockList, String fieldbusOutputID){
		for(FieldbusCopyBlock2 copyBlk : fieldbusOutputBlockList){
			// Only temp blocks are checked, comparing their temp value with the given output id.
			if(copyBlk.isTempBlock() && copyBlk.getTempValue().equals(fieldbusOutputID)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isFieldbusOutputTemp(String fieldbusOutputID) {
		return isFieldbusOutputTemp(getFieldbusOutputBlocks(), fieldbusOutputID);
	}
	
	@Override
	public boolean isFieldbusOutputTempOnSetup(String fieldbusOutputID) {
		// In table-manager mode only the blocks parsed from user text are searched, not the live
		// table blocks.
		if(supportsRealFieldbusOutputblocks()){
			return isFieldbusOutputTemp(_fieldbusOutputElementList, fieldbusOutputID);
		}
		return isFieldbusOutputTemp(fieldbusOutputID);
	}

	@Override
	public boolean canPasteAnotherFieldbusOutput(int startPort) {
		int moduleOutputs = getNumberOfIOs();
		// Temp outputs count as used here. Example: 5 used outputs pasted from port 20 need 25,
		// more than the 24 available, so pasting is refused.
		int templateOutputs = getUsedFieldbusOutputs().size();		
		int outputsRequired = templateOutputs + startPort;	
		return (outputsRequired <= moduleOutputs);
	}

	
	
	
	boolean isStandardInputAt( int index) {
		// No output of this module is treated as a standard input, so callers take their flag
		// path.
		return false;
	}
		
	public byte []getFlagOrStandardInputValueForOutputIndex(int index) 
	{
		// Returns the same pair as getConnectionDataAtConfigurationIndex: 0xf0 followed by the
		// output's flag byte.
		return new byte[]{ (byte)0xf0, moduleConfigurationData[index + 1]};
	}

	@Override
	public int getNumberOfIOs() {
		return 24;
	}
	
	
	/************************************************************
	 ** Safety and extended IOs methods
	 ************************************************************/
	@Override
	public byte[] createSafeFieldbusIOByteStreamForHardware() { return ByteStreamUtils.EMPTY_BYTES; }
	@Override
	public byte[] getSafeFieldbusIOByteStreamForHardware(int port, byte[] data) { return ByteStreamUtils.EMPTY_BYTES; }
	@Override
	public byte[] createNonSafeExtendedIOByteStreamForHardware() { return ByteStreamUtils.EMPTY_BYTES; }
	@Override
	public byte[] getNonSafeExtendedIOByteStreamForHardware(int port, byte[] data) { return ByteStreamUtils.EMPTY_BYTES; }

	
	@Override
	public void setNumberOfIOs(int num) {
		// The count is not stored here; it is only pushed to the hardware module found at this
		// position, with inputs set to 0.
		HardwareModule2 fieldBusModule = getHardwareModuleManager().getHardwareModuleFromPosition(getModulePositionWrapper());
		if(fieldBusModule != null) {
			fieldBusModule.setFieldbusInputAmount(0);
			fieldBusModule.setFieldbusOutputAmount(num);
		}
	}

	@Override
	public int getStartOfInputIndex() {
		// Inputs are placed after the 24 outputs.
		return 24;
	}

	@Override
	public List<String> getExtendedFieldbusInputs() {
		return ByteStreamUtils.stringList;
	}

	@Override
	public List<String> getExtendedFieldbusOutputs() {
		return ByteStreamUtils.stringList;
	}
	
	/**
	 * Walks every connection of every standard-input block and rewrites each connected block at
	 * (x, y): newOutput becomes the temp value for temp blocks and the output otherwise. A block
	 * there must be a FieldbusCopyBlock2 when isTempBlock is true and an AbstractIOBlock
	 * otherwise, or the cast throws ClassCastException.
	 */
	private void updateStandandInputConnectedBlocksOnFieldbusUpdate(BlockWorkspace bm, int x, int y, String newOutput, boolean isTempBlock){
		List<StandardBlock> standardBlocks = bm.getStandardInputBlocks();
		if (standardBlocks == null) return;
		List<FieldbusCopyBlock2> standByCopyBlocks = null;
		for (StandardBlock stdBlk : standardBlocks) {
			List<VirtualConnection> standConnectedBlocks = stdBlk.getStandardInputConnectedBlocks();
			for (VirtualConnection con : standConnectedBlocks) {
				TableBlock2 blk = con.getConnectedBlock();
				if (blk.getX() == x && blk.getY() == y){
					if(isTempBlock){
						((FieldbusCopyBlock2)blk).setTempValue(newOutput);
					}else{
						((AbstractIOBlock)blk).setOutput(newOutput);
					}
				}
			}
		}
	}

	/**
	 * Same rewrite as for standard-input blocks, applied through each RLO block's connections.
	 */
	private void updateRLOConnectedBlocksOnFieldbusUpdate(BlockWorkspace bm, int x, int y, String newOutput, boolean isTempBlock){
		List<RLoBlock> rloBlocks = bm.getRLoBlocks();
		if (rloBlocks == null) return;
		List<FieldbusCopyBlock2> standByCopyBlocks = null;
		for (RLoBlock rloBlk : rloBlocks) {
			List<VirtualConnection> rloConnectedBlocks = rloBlk.getRLoConnectedBlocks();
			for (VirtualConnection con : rloConnectedBlocks) {
				TableBlock2 blk = con.getConnectedBlock();
				if (blk.getX() == x && blk.getY() == y){
					if(isTempBlock){
						((FieldbusCopyBlock2)blk).setTempValue(newOutput);
					}else{
						((AbstractIOBlock)blk).setOutput(newOutput);
					}
				}
			}
		}
	}
	
	@Override
	public void updateTempFieldbusOutputElementIfNecessary(String output) {
		// Does nothing unless a temp block holds output as its temp value.
		FieldbusCopyBlock2 tempCopyFieldBlk = getTempFieldbusOutputblockIfExists(output);
		if(tempCopyFieldBlk != null){
			//1)find free outputPort
			int newOutputNumber = 0;
			int x = tempCopyFieldBlk.getX();
			int y = tempCopyFieldBlk.getY();
			int totalOuts = getNumberOfIOs();
			 int out;
			// Takes the lowest output number with no block; if all 24 are taken, newOutputNumber
			// stays 0.
			for (out = 0; out < totalOuts; ++out)
				if (isOutputUnused(out))
				{
					newOutputNumber = out; break;
				}
			
			int conByte = MPNOZUtil.extractIONumberFromString(output);
			int startOfInputsIndex = getStartOfInputIndex(); 
			// The old flag is read before its byte is overwritten with 0x40, then copied to the
			// new output. Example: a temp holding E.o3 whose byte is 0x52, with output 7 the first
			// free one, ends with o3 at 0x40, o7 at 0x52 and the temp value E.o7.
			byte[] foldbusOutgetConnection = getFlagOrStandardInputValueForOutputIndex(conByte);
			boolean sourceIsStandardInput = isStandardInputAt(conByte);
			int calculatedSourceConByte = sourceIsStandardInput ? conByte + startOfInputsIndex : conByte;
			//2)Set output port connections
			setOutputIndex(calculatedSourceConByte, (byte) 0xf0,  (byte)0x40);
			int calculatedConByteNew = sourceIsStandardInput ?  newOutputNumber + startOfInputsIndex : newOutputNumber;
			setOutputIndex(calculatedConByteNew, (byte) 0xf0,foldbusOutgetConnection[1]);
			//3)Set temp value.
			String fieldbusOutput = getFieldbusOutput(newOutputNumber);
			tempCopyFieldBlk.setTempValue(fieldbusOutput);
			//4) update rlo and std blocks.
			BlockWorkspace bm = getHardwareModuleManager().getTableManager().getBlockManager();
			updateStandandInputConnectedBlocksOnFieldbusUpdate(bm, x, y, fieldbusOutput, true);
			updateRLOConnectedBlocksOnFieldbusUpdate(bm, x, y, fieldbusOutput, true);
		}
	}
	
	@Override
	public FieldbusCopyBlock2 getFieldOutputBlockByXY(int x, int y) {
		List<FieldbusCopyBlock2>  fieldbusOutputBlocks =  getFieldbusOutputBlocks();
		for(FieldbusCopyBlock2 blk : fieldbusOutputBlocks){
			// Returns the first block at these coordinates, or null.
			if(blk.getX() == x && blk.getY() == y){
				return blk;
			}
		}
		return null;
	}

	@Override
	public FieldbusCopyBlock2 getFieldOutputBlockByOutputValue(int val, boolean useNumberTable) {
		List<FieldbusCopyBlock2>  fieldbusOutputBlocks =  getFieldbusOutputBlocks();
		for(FieldbusCopyBlock2 blk : fieldbusOutputBlocks){
			int blockValue = blk.getOutputNumberFromIOString();
			// With useNumberTable false, the number comes from the output text and temp blocks get
			// -1, so they match only a request for -1.
			if(!useNumberTable){
				blockValue = blk.isTempBlock() ? -1 : MPNOZUtil.extractIONumberFromString(blk.getOutput());
			}
			
			if(val == blockValue){
				return blk;
			}
		}
		return null;
	}

	protected FieldbusCopyBlock2 getTempFieldbusOutputblockIfExists(String output) {
		List<FieldbusCopyBlock2>  fieldbusOutputBlocks =  getFieldbusOutputBlocks();
		for(FieldbusCopyBlock2 blk : fieldbusOutputBlocks){
			// Returns the first temp block whose temp value equals output, or null.
			if(blk.isTempBlock()){
				if(blk.getTempValue().equals(output)){
					return blk;
				}
			}
		}
		return null;
	}

	@Override
	public void removeFieldbusOutputBlock(FieldbusCopyBlock2 copyBlk) {
		// Uses the block's own output number as the flag byte to zero.
		removeFieldbusBlock(copyBlk, copyBlk.getOutputNumberFromIOString());
	}

	private HardwareModuleInfo getAssociatedHWModule() {
		HardwareModuleInfo hwmodule = getHardwareModuleManager().getHardwareModuleFromPosition(getModulePositionWrapper());
		// A hardware module manager without child modules yields null; otherwise its fieldbus
		// dummy module holds the IO texts. Any other module at the position is returned as is,
		// possibly null.
		if(hwmodule != null && hwmodule instanceof AbstractHardwareModuleManager){
			if( hwmodule.getChildModules().isEmpty()){
				return null;
			}
			hwmodule = ((AbstractHardwareModuleManager)hwmodule).getFieldbusDummyModule();
		}
		return hwmodule;
	}

	
}
