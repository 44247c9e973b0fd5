/*
 * Describes an output block with two physical inputs and one output that lays out its table stream
 * itself. An input occupies two consecutive entries starting at 1 + inputNumber, and output n sits
 * at 1 + inputSize + n, which is 3 + n. Outputs keep only a low byte, and reads rebuild the pair
 * with a fixed 0xF0 high byte. The write methods make no range check, while the read methods
 * return the no-connection constants for numbers outside the reported counts.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.List;

public class StandardOutExtendedFieldbusBlock extends AbstractOutputBlock {

	public final static short moduleId = 100;
	private static int inputSize = 2;
	private static int outputSize = 1;
	private static String blockName = "StandardMOUT_Extended_Fieldbus";

	public StandardOutExtendedFieldbusBlock(BlockWorkspace blockManager, byte getBlockStart2, int getBlockNumber, List<String> activeStatus) {
		super(blockManager, getBlockStart2, getBlockNumber, activeStatus);
	}

	public StandardOutExtendedFieldbusBlock(byte getBlockStart2, int getBlockNumber, List<String> activeStatus) {
		super(getBlockStart2, getBlockNumber, activeStatus);
	}

	public StandardOutExtendedFieldbusBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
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
		return createGenericOutputBlock(new StandardOutExtendedFieldbusBlock(blockManager, stdBs, vbs), blockManager);
	}

	@Override
	public int getNumInputs() {
		// One fewer than the superclass reports. If the superclass counts 2, only input 0 passes
		// the getters' range check.
		return super.getNumInputs() - 1;
	}

	@Override
	public boolean setByteOutput(byte outputNumber, byte value0, byte value1) {
		// value0 is ignored and only value1 is written. Output 0 goes to index 1 + 2 + 0 = 3,
		// right after input 0's two entries at indices 1 and 2.
		setTableByteStreamIndex(1 +
				inputSize + outputNumber,
				value1);
		return true;
	}

	@Override
	public boolean setIntOutput(byte outputNumber, int value0, int value1) {
		setTableIntStreamIndex(1 +
				inputSize + outputNumber,
				value1);
		return true;
	}

	@Override
	public byte[] getByteOutput(byte outputNumber){
		int numOutputs = getNumOutputs();
		int start;
		byte[] values = new byte[2];

		if (outputNumber < 0 || outputNumber >= numOutputs) {
			return NO_CONNECTION_BYTES;
		}

		start = 1 + StandardOutExtendedFieldbusBlock.inputSize;
		// The high byte is never stored, so it is always returned as 0xF0.
		values[0] = (byte) 0xF0;
		values[1] = getTableByteStreamIndex(start+outputNumber);
		return values;
	}

	@Override
	public int[] getIntOutput(byte outputNumber){
		int numOutputs = getNumOutputs();
		int start;
		int[] values = new int[2];

		if (outputNumber < 0 || outputNumber >= numOutputs) {
			return NO_CONNECTION_INTS;
		}
		start = 1 + StandardOutExtendedFieldbusBlock.inputSize;
		// Int form of getByteOutput, with the same fixed high value and the same index.
		values[0] = 0xF0;
		values[1] = getTableIntStreamIndex(start+outputNumber);
		
		return values;
	}	

	@Override
	public boolean setByteInput(byte inputNumber, byte value0, byte value1) {
		int offset = 1;
		
		// Input n writes value0 at 1 + n and value1 at 2 + n, with no range check; only
		// getByteInput checks the range.
		setTableByteStreamIndex(offset + inputNumber, value0);
		setTableByteStreamIndex(offset + inputNumber + 1, value1);
		return true;
	}

	@Override
	public boolean setIntInput(int inputNumber, int value0, int value1) {
		int offset = 1;

		setTableIntStreamIndex(offset + inputNumber, value0);
		setTableIntStreamIndex(offset + inputNumber + 1, value1);
		return true;
	}

	@Override
	public byte[] getByteInput(byte inputNumber) {
		int numInputs = getNumInputs();

		if (inputNumber < 0 || inputNumber >= numInputs) {
			return NO_CONNECTION_BYTES;
		}

		// Reads the same two entries setByteInput writes, which for input 0 are indices 1 and 2.
		byte[] bytes = new byte[]{
				getTableByteStreamIndex(1 + inputNumber),
				getTableByteStreamIndex(2 + inputNumber)
		};
		return bytes;
	}

	@Override
	public int[] getIntInput(byte inputNumber) {
		int numInputs = getNumInputs();

		if (inputNumber < 0 || inputNumber >= numInputs) {
			return NO_CONNECTION_INTS;
		}

		// Int form of getByteInput, reading indices 1 + n and 2 + n.
		int[] ints = new int[]{
				getTableIntStreamIndex(1 + inputNumber),
				getTableIntStreamIndex(2 + inputNumber)
		};
		return ints;
	}

	@Override
	public boolean withRedundantDivers() {
		// All three feature queries return false, so this block reports the plain output
		// configuration.
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}
}
