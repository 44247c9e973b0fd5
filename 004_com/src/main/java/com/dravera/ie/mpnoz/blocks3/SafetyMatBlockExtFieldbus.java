package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Fieldbus-coupled safety mat. It has four physical inputs but exposes three logical ones, and
 * input 2 takes two table entries.
 */
public class SafetyMatBlockExtFieldbus extends SafetyMatBlock {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 7813946219518338146L;
	private static short physicalModuleId = 13604;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 3;
	private static String internalBlockName = "SafetyMatBlockS LHS ExtFieldbus";

	public SafetyMatBlockExtFieldbus(BlockWorkspace workspace, byte id, byte sizeIn1, byte sizeIn2, int inArea,
			List<String> gAreaFunctions) {
		super(workspace, id, sizeIn1, sizeIn2, inArea, gAreaFunctions);
	}
	
	public SafetyMatBlockExtFieldbus(byte id, byte sizeIn1, byte sizeIn2, int inArea,
			List<String> gAreaFunctions) {
		super(id, sizeIn1, sizeIn2, inArea, gAreaFunctions);
	}
	
	public SafetyMatBlockExtFieldbus(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		return createGenericSafetyMatBlock(new SafetyMatBlockExtFieldbus(workspace, table, blockColumnIndices), workspace);
	}
	
	@Override
	public boolean hasReset() {
		return true;
	}
	
	@Override
	public boolean hasStartupTest() {
		return false;
	}
	
	@Override
	public int getNumInputs() {
		// 4 - 1 = 3 logical inputs, numbered 0..2. Inputs 0 and 1 take one entry each and input 2
		// takes two, so together they fill four entries, j to j+3.
		return getPhysicalInputSize() - 1;
	}
	
	@Override
	public boolean setByteInput(byte i, byte firstByte, byte secondByte) {
		
		// Example: with addIfFourDigitModuleID = 1 and getNumOutputs() = 3, j = 1 + 1 + 3 + 2 = 7,
		// so inputs sit at 7, 8 and 9–10.
		int j = 1 + addIfFourDigitModuleID + getNumOutputs();
		// inputs start two entries after the outputs
		j += 2;
		
		// i must be 0..2; unlike getByteInput, there is no range check here.
		if (i == 2) {
			// input 2 uses two table entries
			setTableByteStreamIndex(j+i, firstByte);
			setTableByteStreamIndex(j+i+1, secondByte);
		} else {
			// the other inputs only store secondByte; firstByte is read back as 0xF0
			setTableByteStreamIndex(j+i, secondByte);
		}
		return true;
	}
	
	@Override
	public byte[] getByteInput(byte i) {
		
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();
		
		byte[] result = new byte[2];
		
		int j = 1 + addIfFourDigitModuleID + numOutputs;
		// inputs start two entries after the outputs
		j += 2;
		
		// An out-of-range i returns NO_CONNECTION_BYTES instead of throwing. The check runs before
		// any table read.
		if (i < 0 || i >= numInputs) {
			// error invalid input nr.
			return NO_CONNECTION_BYTES;
		}
		
		if (i == 2) {
			// input 2 uses two table entries
			result[0] = getTableByteStreamIndex(j+i);
			result[1] = getTableByteStreamIndex(j+i+1);
		} else {
			// the other inputs only store the second byte
			result[0] = 0xFFFFFFF0;
			result[1] = getTableByteStreamIndex(j+i);
		}
		
		return result;
	}
	
	@Override
	public boolean setIntInput(byte i, int firstByte, int secondByte) {
		// Same layout and same missing range check as setByteInput, but using the int stream.
		int j = 1 + addIfFourDigitModuleID + getNumOutputs();
		// inputs start two entries after the outputs
		j += 2;
		
		if (i == 2) {
			// input 2 uses two table entries
			setTableIntStreamIndex(j+i, firstByte);
			setTableIntStreamIndex(j+i+1, secondByte);
		} else {
			// the other inputs only store secondByte; firstByte is read back as 0xF0
			setTableIntStreamIndex(j+i, secondByte);
		}
		return true;
	}
	
	@Override
	public int[] getIntInput(byte i) {
		
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();
		
		int[] result = new int[2];
		
		int j = 1 + addIfFourDigitModuleID + numOutputs;
		// inputs start two entries after the outputs
		j += 2;
		
		// An out-of-range i returns NO_CONNECTION_INTS; no table entry is read.
		if (i < 0 || i >= numInputs) {
			// error invalid input nr.
			return NO_CONNECTION_INTS;
		}
		
		if (i == 2) {
			// input 2 uses two table entries
			result[0] = getTableIntStreamIndex(j+i);
			result[1] = getTableIntStreamIndex(j+i+1);
		} else {
			// the other inputs only store the second byte
			result[0] = 0xFFFFFFF0;
			result[1] = getTableIntStreamIndex(j+i);
		}
		
		return result;
	}
	
	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.FIELDBUS;
	}

}
