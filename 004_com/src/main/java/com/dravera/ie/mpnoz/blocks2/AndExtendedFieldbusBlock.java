/*
 * Models an AND block with four physical inputs and one output that keeps its inputs in the
 * block's table stream with its own layout. The readers and writers share a base offset of 1 +
 * getNumOutputs() + 1, which is 3 because the output count is fixed at one. An input for which
 * supportsStandardInputAtInput is true keeps a high byte and a low byte in the two slots after
 * that offset. Any other input keeps only a flag byte at offset + inputNumber, and its high byte
 * is rebuilt on read by getHighByteForInputFlagConnection.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public class AndExtendedFieldbusBlock extends NegatableBlock {

	public static final short moduleId = 125;
	protected static final int inputSize = 4;
	protected static final int outputSize = 1;
	protected static final String blockName = "ST_AND2_EXTENDED_FIELDBUS";

	public AndExtendedFieldbusBlock(BlockWorkspace blockManager, byte getBlockStart2, int getBlockNumber) {
		super(blockManager, getBlockStart2, getBlockNumber);
	}

	public AndExtendedFieldbusBlock(byte getBlockStart2, int getBlockNumber, boolean[] negs, boolean isBlk) {
		super(getBlockStart2, getBlockNumber, negs, isBlk);
	}

	public AndExtendedFieldbusBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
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
	public int getNumInputs() {
		// Reports two fewer inputs than the superclass, so the range checks in getByteInput and
		// getIntInput reject the two highest numbers the superclass would count.
		return super.getNumInputs() - 2;
	}

	@Override
	public boolean setByteInput(byte inputNumber, byte value0, byte value1) {
		// With one output the offset is 1 + 1 + 1 = 3. A standard input stores value0 at index 4
		// and value1 at index 5, whatever its number. Any other input stores only value1 at 3 +
		// inputNumber, so input 0 lands at index 3 and its value0 is dropped.
		int offset = 1 + getNumOutputs() + 1;

		if (supportsStandardInputAtInput(inputNumber)) {
			setTableByteStreamIndex(offset + 1, value0);
			setTableByteStreamIndex(offset + 2, value1);
		} else {
			setTableByteStreamIndex(offset + inputNumber, value1);
		}
		return true;
	}

	@Override
	public boolean setIntInput(int inputNumber, int value0, int value1) {
		int offset = 1 + getNumOutputs() + 1;

		if (supportsStandardInputAtInput((byte) inputNumber)) {
			// A value0 equal to (byte) 0xD0 is stored as (byte) 0xE0 instead; setByteInput makes
			// no such replacement.
			if (value0 == (byte) 0xD0) {
				value0 = (byte) 0xE0;
			}
			setTableIntStreamIndex(offset + 1, value0);
			setTableIntStreamIndex(offset + 2, value1);
		} else {
			setTableIntStreamIndex(offset + inputNumber, value1);
		}
		return true;
	}

	@Override
	public byte[] getByteInput(byte inputNumber) {
		byte[] values = new byte[2];
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();

		// A number outside 0 to getNumInputs() - 1 returns the shared no-connection constant
		// without reading the stream.
		if (inputNumber < 0 || inputNumber >= numInputs) {
			return NO_CONNECTION_BYTES;
		}

		int start = 1 + numOutputs + 1;
		if (supportsStandardInputAtInput(inputNumber)) {
			values[0] = getTableByteStreamIndex(start + 1);
			values[1] = getTableByteStreamIndex(start + 2);
		} else {
			// Only the flag is stored for this input, so the high byte is derived from whether the
			// flag is non-zero.
			byte flag = getTableByteStreamIndex(start + inputNumber);
			values[0] = getHighByteForInputFlagConnection(inputNumber, flag != 0);
			values[1] = flag;
		}
		return values;
	}

	@Override
	public int[] getIntInput(byte inputNumber) {
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();
		int[] values = new int[2];

		if (inputNumber < 0 || inputNumber >= numInputs) {
			return NO_CONNECTION_INTS;
		}

		int start = 1 + numOutputs + 1;
		if (supportsStandardInputAtInput(inputNumber)) {
			values[0] = getTableIntStreamIndex(start + 1);
			values[1] = getTableIntStreamIndex(start + 2);
		} else {
			// Int form of the flag branch in getByteInput, using the same index and the same
			// derived high byte.
			int tableActuator2 = getTableIntStreamIndex(start + inputNumber);
			values[0] = getHighByteForInputFlagConnection(inputNumber, tableActuator2 != 0);
			values[1] = tableActuator2;
		}

		return values;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		return createGenericLogicBlock(new AndExtendedFieldbusBlock(blockManager, stdBs, vbs), blockManager);
	}
	
	@Override
	public boolean isStandardBlock() {
		return true;
	}
	
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputNo) {
		// Input 1 is standard-only and every other number is safe-only, matching And2Block's rule.
		return (inputNo == 1 ? ConnectionType2.STANDARD_ONLY : ConnectionType2.SAFE_ONLY);
	}

	@Override
	public int getNumOutputs() {
		// Fixing this at one also fixes the stream offset of 3 that the input accessors compute.
		return 1;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.AND;
	}

	@Override
	public byte getHighByteForInputFlagConnection(int inputNumber, boolean flag) {
		if (!flag) {
			return (byte) 0x00;
		}
		// A set flag on a non-standard input yields 0xD0. On a standard input the result is 0xC0
		// under a macro block manager and 0xE0 otherwise.
		int ff = 0xD0;
		if (supportsStandardInputAtInput((byte) inputNumber)) {
			if (this.getBlockManager().isMacroBlockManager()) {
				ff = 0xC0;
			} else {
				ff = 0xE0;
			}
		}
		
		return (byte) ff;
	}
}
