/*
 * Describes a non-monitored reset block with three physical inputs and one output that keeps its
 * inputs in the table stream with its own layout. All input accessors share one offset, 1 +
 * addIfFourDigitModuleID + getNumOutputs(). An input for which supportsStandardInputAtInput is
 * true keeps a high byte and a low byte in the two slots after the offset. Any other input keeps
 * only a flag byte at offset + inputNumber, whose high byte getHighByteForInputFlagConnection
 * rebuilds on read, so the getters and setters must agree on this layout.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;

public class StandardNStartExtendedFieldbusBlock extends ResetBlock2{
	public final static short moduleId = (short) 149;
	private static int inputSize = 3;
	private static int outputSize = 1;
	private static String blockName = "StandardNSTART_EXTENED_FIELDBUS";

	public StandardNStartExtendedFieldbusBlock(BlockWorkspace blockManager, byte getBlockStart2, int getBlockNumber) {
		super(blockManager, getBlockStart2, getBlockNumber);
	}

	public StandardNStartExtendedFieldbusBlock(byte getBlockStart2, int getBlockNumber) {
		super(getBlockStart2, getBlockNumber);
	}

	public StandardNStartExtendedFieldbusBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		super(blockManager, stdBs, vbs);
	}

@Override
public short getPhysicalModuleID() {
	return moduleId;
}

@Override
public int getPhysicalInputSize() {
	return inputSize;
}

@Override
public int getPhysicalOutputSize() {
	return outputSize;
}

@Override
public String getInternalBlockName() {
	return blockName;
}

@Override
public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
	return createGenericResetBlock(new StandardNStartExtendedFieldbusBlock(blockManager, stdBs, vbs), blockManager);
}

@Override
public boolean setByteInput(byte inputNumber, byte value0, byte value1) {
	int numOutputs = getNumOutputs();
	// For example, with addIfFourDigitModuleID 0 and one output the offset is 2. A standard input
	// writes indices 3 and 4, while input 0 writes only value1 at index 2 and drops value0.
	int offset = 1 + addIfFourDigitModuleID + numOutputs;		

	if(supportsStandardInputAtInput(inputNumber)){
		setTableByteStreamIndex(offset+1, value0);
		setTableByteStreamIndex(offset+2, value1);
	} else {
		setTableByteStreamIndex(offset+inputNumber, value1);
	}
	return true;
}

@Override
public boolean setIntInput(int inputNumber, int value0, int value1) {
	int numOutputs = getNumOutputs();
	// Same layout as setByteInput, and value0 of a standard input is stored unchanged.
	int offset = 1 + addIfFourDigitModuleID + numOutputs;		
	
	if(supportsStandardInputAtInput((byte)inputNumber)){
		setTableIntStreamIndex(offset+1, value0);
		setTableIntStreamIndex(offset+2, value1);
	} else {
		setTableIntStreamIndex(offset+inputNumber, value1);
	}
	return true;
}

@Override
public byte[] getByteInput(byte inputNumber){
	
	byte[] values = new byte[2];
	int numInputs = getNumInputs();
	int numOutputs = getNumOutputs();
	
	// A number outside 0 to getNumInputs() - 1 returns the no-connection constant without reading
	// the stream.
	if(inputNumber < 0 || inputNumber >= numInputs){
		return NO_CONNECTION_BYTES;
	}
	
	int start = 1 + addIfFourDigitModuleID + numOutputs;
	if(supportsStandardInputAtInput(inputNumber)) {
		values[0] = getTableByteStreamIndex(start+1);
		values[1] = getTableByteStreamIndex(start+2);
	} else {
		// Only the flag is stored for this input, so the high byte is derived from whether the
		// flag is non-zero.
		byte flag = getTableByteStreamIndex(start+inputNumber);
		values[0] = getHighByteForInputFlagConnection(inputNumber, flag != 0);
		values[1] = flag;
	}
	return values;
}

@Override
public int[] getIntInput(byte inputNumber){
	int numInputs = getNumInputs();
	int numOutputs = getNumOutputs();
	int[] values = new int[2];
	
	if(inputNumber < 0 || inputNumber >= numInputs){
		return NO_CONNECTION_INTS;
	}
	
	int start = 1 + addIfFourDigitModuleID + numOutputs;
	if(supportsStandardInputAtInput(inputNumber)) {
		values[0] = getTableIntStreamIndex(start+1);
		values[1] = getTableIntStreamIndex(start+2);
	} else {
		// Int form of the flag branch in getByteInput, using the same index and derivation.
		int flag = getTableIntStreamIndex(start+inputNumber);
		values[0] = getHighByteForInputFlagConnection(inputNumber, flag != 0);
		values[1] = flag;
	}
	return values;
}

@Override
public int getNumInputs() {
	// One fewer than the superclass reports, which narrows the range the two getters accept.
	return super.getNumInputs() - 1;
}

@Override
public byte getHighByteForInputFlagConnection(int inputNumber, boolean flag) {
	if(!flag){
		return (byte) 0x00;
	}
	// A set flag on a non-standard input yields 0xD0. A standard input yields 0xC0 under a macro
	// block manager and 0xE0 otherwise.
	int ff = 0xD0;
	if(supportsStandardInputAtInput((byte)inputNumber)) {
		if(this.getBlockManager().isMacroBlockManager()){
			ff = 0xC0;
		} else {
			ff = 0xE0;
		}
	}
	return (byte) ff;		
}

	@Override
	public boolean isMonitoredReset() {
		// Every instance reports a non-monitored reset.
		return false;
	}
}
