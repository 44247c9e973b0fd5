/*
 * Defines a mode-switch block whose table stores each input and each output as a pair of
 * consecutive slots, mirrored on a byte stream and an int stream. Outputs start at a fixed offset
 * of 8, and inputs start at the offset a subclass supplies through getOffsetToInput. Index n
 * therefore maps to offset + 2n and offset + 2n + 1. The output getters return the no-connection
 * constants for any index outside 0 to getNumOutputs() - 1, while the input accessors and all
 * setters use the index as given.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class ModeSwitchBlock extends BlockStream {
	/**
	 * Table slot of output 0. For example, output 2 occupies slots 12 and 13.
	 */
	private static int outputOffset = 0x08;

	public ModeSwitchBlock(BlockWorkspace bm, byte offset, int inputSize, List<String> connectedInputs,
			short moduleID) {
		super(bm, offset, inputSize, connectedInputs, moduleID);
	}

	 public ModeSwitchBlock(byte offset, int inputSize, List<String> connectedInputs,
			short moduleID) {
		super(offset, inputSize, connectedInputs, moduleID);
	}

	/**
	 * Constructor for building from the given table bytes.
	 */
	 public ModeSwitchBlock(BlockWorkspace bm, byte[] safety, byte[] block) {
		super(bm, safety, block);		
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
	@Override
	public int getNumInputs() {
		// Counts the pairs that follow the first six slots. A physical input size of 20 gives (20
		// - 6) / 2 = 7.
		return (getPhysicalInputSize() - 6) / 2;
	}
	
	@Override
	public boolean setByteOutput(byte num, byte b1, byte b2) {
		// Writes both slots and returns true in every case, with no bounds test on num.
		int position = num * 2;
		setTableByteStreamIndex(getOffsetToOutput() + position, b1);
		setTableByteStreamIndex(getOffsetToOutput() + position + 1, b2);
		return true;
		}
	
	@Override
	public byte[] getByteOutput(byte num) {
		byte[] ba = new byte[2]; 
		int limit = getNumOutputs();
		// An out-of-range index, negative or too large, yields the shared NO_CONNECTION_BYTES
		// instead of a new array.
		if (num < 0 || num >= limit) {
				return NO_CONNECTION_BYTES;
			}
			int position = num * 2;
			ba[0] = getTableByteStreamIndex(getOffsetToOutput() + position);
			ba[1] = getTableByteStreamIndex(getOffsetToOutput() + position + 1);
			return ba;
	}
	
	@Override
	public boolean setIntOutput(byte num, int i1, int i2) {
		int position = num * 2;
		setTableIntStreamIndex(getOffsetToOutput() + position, i1);
		setTableIntStreamIndex(getOffsetToOutput() + position + 1, i2);
		return true;
	}
	
	@Override
	public int[] getIntOutput(byte b) {
		int[] ia = new int[2];
		int limit = getNumOutputs();
		// Applies the same bounds as getByteOutput, on the int stream.
		if (b < 0 || b >= limit) {
			return NO_CONNECTION_INTS;
		}
		int position = b * 2;
		ia[0] = getTableIntStreamIndex(getOffsetToOutput() + position);
		ia[1] = getTableIntStreamIndex(getOffsetToOutput() + position + 1);
		return ia;
	}
	
	
	@Override
	 public boolean setByteInput(byte num, byte b1, byte b2) {
		 int position = num * 2;
		 setTableByteStreamIndex(getOffsetToInput() + position, b1);
		 setTableByteStreamIndex(getOffsetToInput() + position + 1, b2);
		 return true;
	 }
	
	@Override
	public byte[] getByteInput(byte num) {
		byte[] ba = new byte[2];
			// num must be a valid input index; nothing here checks it.
			int position = num * 2;
			ba[0] = getTableByteStreamIndex(getOffsetToInput() + position);
			ba[1] = getTableByteStreamIndex(getOffsetToInput() + position + 1);
		return ba;
	}
	
	@Override
	 public boolean setIntInput(int num, int i1, int i2) {
		 int position = num * 2;
		 setTableIntStreamIndex(getOffsetToInput() + position, i1);
		 setTableIntStreamIndex(getOffsetToInput() + position + 1, i2);
		 return true;
	 }

	@Override
	public int[] getIntInput(byte b) {
		int[] ia = new int[2];
		int position = b * 2;
		ia[0] = getTableIntStreamIndex(getOffsetToInput() + position);
		ia[1] = getTableIntStreamIndex(getOffsetToInput() + position + 1);
		return ia;
	}

	@Override
	public byte getSwitchType() {
		return 0;
	}

	@Override
	public int getPhysicalInputSize() {
		return 0;
	}

	@Override
	public int getPhysicalOutputSize() {
		return 0;
	}

	@Override
	public short getPhysicalModuleID() {
		return 0;
	}
	
	@Override
	public String getInternalBlockName() {
		return null;
	}

	/**
	 * Table slot of input 0, chosen by the subclass. Every input accessor adds 2 * num to it.
	 */
	public abstract int getOffsetToInput();
	
		protected int getOffsetToOutput() {
			return outputOffset;
		}
	

}
