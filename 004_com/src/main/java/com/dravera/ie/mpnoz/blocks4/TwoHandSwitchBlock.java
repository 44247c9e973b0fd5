/*
 * Abstract two-hand switch block that keeps each input and output as two consecutive entries in
 * its table stream. After a header of 1 + addIfFourDigitModuleID entries come the outputs, and
 * after all physical output entries come the inputs. Subclasses name the deactivation input; while
 * it is free, deactivation is off and getNumInputs counts one fewer.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

abstract public class TwoHandSwitchBlock extends AbstractSwitchBlock {
	
	public TwoHandSwitchBlock(final BlockWorkspace mang,
			final byte groupNumber, final int index,
			final List<String> portAdresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAdresses, physicalModuleID);
	}

	public TwoHandSwitchBlock(final byte groupNumber, final int index,
			final List<String> portAdresses, final short physicalModuleID) {
		super(groupNumber, index, portAdresses, physicalModuleID);
	}

	public TwoHandSwitchBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	/**
	 * Index of the input whose connection turns deactivation on; isDeactivationOn checks it with
	 * isInputFree.
	 */
	abstract protected byte getDeactivationInputIndex();

	@Override
	public byte[] getByteInput(byte inputNumber) {

		byte[] returnValue = new byte[2];
		// Two physical entries are left out before halving: with 8 physical inputs, (8-2)/2 = 3
		// pairs, so the valid inputNumber range is 0 to 2.
		int numInputs = (getPhysicalInputSize() - 2) /2;

		if (inputNumber < 0 || inputNumber >= numInputs) {
			return NO_CONNECTION_BYTES;
		}

		// Inputs follow the header and all physical output entries. With addIfFourDigitModuleID 0
		// and 2 physical outputs, the start is 3, so input 1 reads entries 5 and 6.
		int startAddress = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();

		returnValue[0] = getTableByteStreamIndex(startAddress + inputNumber
				* 2);

		returnValue[1] = getTableByteStreamIndex(startAddress + inputNumber
				* 2 + 1);
		return returnValue;
	}

	@Override
	public int[] getIntInput(byte inputNumber) {
		// The bound is the physical input size halved; with 8 physical inputs, inputNumber 0 to 3
		// is accepted here.
		int numInputs = getPhysicalInputSize() / 2;
		
		int[] returnValue = new int[2];

		if (inputNumber < 0 || inputNumber >= numInputs) {
			return NO_CONNECTION_INTS;
		}

		int startAddress = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();

		returnValue[0] = getTableIntStreamIndex(startAddress + inputNumber
				* 2);
		returnValue[1] = getTableIntStreamIndex(startAddress + inputNumber
				* 2 + 1);
	
		return returnValue;
	}
	
	@Override
	public byte[] getByteOutput(final byte outputNumber) {
		byte[] returnValue = new byte[2];
		int numOutputs = getNumOutputs();

		if (outputNumber < 0 || outputNumber >= numOutputs) {
			return NO_CONNECTION_BYTES;
		}

		// Outputs start right after the header, and output n reads entries start + n and start + n
		// + 1; with addIfFourDigitModuleID 0, output 0 reads entries 1 and 2.
		int startAddress = 1 + addIfFourDigitModuleID;
		returnValue[0] = getTableByteStreamIndex(startAddress + outputNumber);
		returnValue[1] = getTableByteStreamIndex(startAddress + outputNumber + 1);
		return returnValue;
	}

	@Override
	public int[] getIntOutput(byte outputNumber) {
		int[] returnValue = new int[2];
		int numOutputs = getNumOutputs();

		if (outputNumber < 0 || outputNumber >= numOutputs) {
			// An out-of-range output yields the fixed pair -16 and -1 rather than
			// NO_CONNECTION_INTS.
			returnValue[0] = -16;
			returnValue[1] = -1;
			return returnValue;
		}

		int startAddress = 1 + addIfFourDigitModuleID;
		returnValue[0] = getTableIntStreamIndex(startAddress + outputNumber);
		returnValue[1] = getTableIntStreamIndex(startAddress + outputNumber + 1);
		return returnValue;
	}

	@Override
	public boolean setByteInput(final byte inputNumber,
			final byte firstPool, final byte secondPool) {
		// No range check here, unlike the getters, so the input number must already be valid. The
		// addressing matches getByteInput, and the method returns true unconditionally.
		int physicalOutputSize = getPhysicalOutputSize();
		int startAddress = 1 + addIfFourDigitModuleID + physicalOutputSize;
		setTableByteStreamIndex(startAddress + inputNumber * 2, firstPool);
		setTableByteStreamIndex(startAddress + inputNumber * 2 + 1, secondPool);
		return true; 
	}

	@Override
	public boolean setIntInput(final int inputNumber, final int firstPool,
			final int secondPool) {
		// Int-stream counterpart of setByteInput, with the same layout, no range check and an
		// unconditional true.
		int physicalOutputSize = getPhysicalOutputSize();
		int startAddress = 1 + addIfFourDigitModuleID + physicalOutputSize;
		setTableIntStreamIndex(startAddress + inputNumber * 2, firstPool);
		setTableIntStreamIndex(startAddress + inputNumber * 2 + 1, secondPool);
		return true;
	}
	
	@Override
	public boolean setByteOutput(final byte outputNumber,
			final byte firstPool, final byte secondPool) {
		// Mirrors getByteOutput: output n's pair goes to entries start + n and start + n + 1.
		int startAddress = 1 + addIfFourDigitModuleID;
		setTableByteStreamIndex(startAddress + outputNumber, firstPool);
		setTableByteStreamIndex(startAddress + outputNumber + 1, secondPool);
		return true;
	}

	@Override
	public boolean setIntOutput(byte outputNumber, int firstPool,
			int secondPool) {
		int startAddress = 1 + addIfFourDigitModuleID;
		setTableIntStreamIndex(startAddress + outputNumber, firstPool);
		setTableIntStreamIndex(startAddress + outputNumber + 1, secondPool);
		return true;
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TWO_HAND_SWITCH;
	}

	@Override
	public boolean isStartupTestOn() {
		return false;
	}

	@Override
	public boolean isDeactivationOn() {
		// A free deactivation input means deactivation is off; any connection there turns it on.
		if (isInputFree(getDeactivationInputIndex())) {
			return false;
		}
		return true;
	}

	@Override
	public int getNumInputs() {
		// Before a table stream exists, deactivation is not checked and the full pair count is
		// returned. Example: 8 physical inputs give 3, or 2 once the stream exists and the
		// deactivation input is free.
		int numInputs = (getPhysicalInputSize() - 2)/2;
		
		if (getTableByteStream() != null) {
			if (!isDeactivationOn()) {
				numInputs = numInputs - 1;
			}
		}
		
		return numInputs;
	}

	@Override
	public boolean supportsDoubleByteAddressing() {
		return true;
	}
	
	@Override
	public int getNumOutputs() {
		// Each output takes two physical entries, so 2 physical outputs count as 1.
		return (getPhysicalOutputSize()) / 2;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
