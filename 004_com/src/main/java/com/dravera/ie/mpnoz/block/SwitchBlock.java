/*
 * Defines an abstract switch block with two input and two output slots, whose settings live in a
 * table that CopyModuleBlock holds as a byte stream and a matching int stream. Each getter and
 * setter works out its position as 1 plus addIfFourDigitModuleID, so the slots move by that amount
 * when the module id takes more of the front of the table. Constructors that take a negation flag
 * let the superclass build the table first, then write the negation byte and the reserved last
 * entry. The array-based constructor leaves both exactly as supplied.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

/**
 * Table layout used here: outputs right after the module id byte(s), inputs after the module id byte(s) and the
 * outputs, negation flag at byte 6, and the last byte reserved as 0xFF.
 */
public abstract class SwitchBlock extends CopyModuleBlock implements SafetyNetBlockMarker {

	public static final byte reservedIndex = (byte) 0x05;
	
	/**
	 * These sizes are static and not final, so a change made through a subclass applies to every
	 * switch block. The input offset is also derived from the output size.
	 */
	protected static int physicalInputSize = 6;
	protected static int physicalOutputSize = 2;
	private static final int negationByteIndex = 0x06;
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
	public SwitchBlock(BlockWorkspace bm, byte newInput, int phyStatic, List<String> multiIds) {
		super(bm, newInput,phyStatic,multiIds);
	}

	public SwitchBlock(byte newInput, int phyStatic, List<String> multiIds) {
		super( newInput,phyStatic,multiIds);
	}
	
	/**
	 * The negation and reserve writes must come after super, because the table does not exist
	 * until the superclass constructor has built it.
	 */
	public SwitchBlock(BlockWorkspace bm, byte newInput, int phyStatic, List<String> multiIds, boolean negation) {
		super(bm, newInput, phyStatic, multiIds);
		if (negation) {
			setNegation(true);
		} else {
			setNegation(false);
		}
		setReserveByte();
	}

	public SwitchBlock(BlockWorkspace bm, byte newInput, int phyStatic, List<String> multiIds, short moduleId, boolean negation) {
		super(newInput, phyStatic, multiIds, moduleId);
		if (negation) {
			setNegation(true);
		} else {
			setNegation(false);
		}
		setReserveByte();
	}
	
	public SwitchBlock(byte newInput, int phyStatic, List<String> multiIds, boolean negation) {
		super(newInput, phyStatic, multiIds);
		if (negation) {
			setNegation(true);
		} else {
			setNegation(false);
		}
		setReserveByte();
	}

	public SwitchBlock(byte newInput, int phyStatic, List<String> multiIds, boolean negation, short moduleId) {
		super(newInput, phyStatic, multiIds, moduleId);
		if (negation) {
			setNegation(true);
		} else {
			setNegation(false);
		}
		setReserveByte();
	}

	/**
	 * Nothing is written here, so the negation flag and the reserved byte are whatever the given
	 * arrays hold.
	 */
	public SwitchBlock(BlockWorkspace bm, byte[] temp, byte[] phyStatic) {
		super(bm, temp, phyStatic);
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	public void setNegation(boolean negation) {
		// The negation index is fixed and does not shift with addIfFourDigitModuleID.
		setTableByteStreamIndex(negationByteIndex, negation ? (byte)0x01 : (byte)0x00);
	}

	@Override
	public boolean isNegated() {
		// Only the exact value 0x01 counts as negated, so any other value in this slot reads as
		// false.
		if (getTableByteStream()[negationByteIndex]==0x01) {
			return true;
		}
		return false;
	}
	
	@Override
	public byte[] getByteOutput() {
		byte[] ret = new byte[2];
		// Outputs sit right after the module id byte(s) and shift with addIfFourDigitModuleID.
		int outputIndex = 1 + addIfFourDigitModuleID;
		ret[0] = getTableByteStreamIndex(outputIndex);
		ret[1] = getTableByteStreamIndex(outputIndex + 1);
		return ret;
	}

	@Override
	public int[] getIntOutput(byte moduleId) {
		int[] ret = new int[2];
		int outputIndex = 1 + addIfFourDigitModuleID;
		ret[0] = getTableIntStreamIndex(outputIndex);
		ret[1] = getTableIntStreamIndex(outputIndex + 1);
		return ret;
	}

	@Override
	public byte[] getByteInput() {
		byte[] ret = new byte[2];
		// inputs are stored behind the module id byte(s) and the outputs
		int inputIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		ret[0] = getTableByteStreamIndex(inputIndex);
		ret[1] = getTableByteStreamIndex(inputIndex + 1);
		return ret;
	}

	@Override
	public int[] getIntInput(byte moduleId) {
		int[] ret = new int[2];
		int inputIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		ret[0] = getTableIntStreamIndex(inputIndex);
		ret[1] = getTableIntStreamIndex(inputIndex + 1);
		return ret;
	}

	@Override
	public void setByteInput(byte index1, byte index2) {
		// This delegates with module id 0, which the three-argument form does not consult.
		setByteInput((byte) 0, index1, index2);
	}

	@Override
	public void setIntInput(int index1, int index2) {
		setIntInput( 0, index1, index2);
	}

	@Override
	public boolean setByteInput(byte moduleId, byte index1, byte index2) {
		// The moduleId is ignored, and the method returns true even without any check on the
		// indices.
		int inputIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		setTableByteStreamIndex(inputIndex, index1);
		setTableByteStreamIndex(inputIndex+1, index2);
		return true;
	}

	@Override
	public boolean setIntInput(int moduleId, int index1, int index2) {
		// This writes only the int stream, so callers that rely on the byte stream must set it
		// separately.
		int inputIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		setTableIntStreamIndex(inputIndex, index1);
		setTableIntStreamIndex(inputIndex+1, index2);
		return true;
	}

	@Override
	public boolean setByteOutput(byte moduleId, byte index1, byte index2) {
		int outputIndex = 1 + addIfFourDigitModuleID;
		setTableByteStreamIndex(outputIndex, index1);
		setTableByteStreamIndex(outputIndex+1, index2);
		return true;
	}

	@Override
	public boolean setIntOutput(byte moduleId, int index1, int index2) {
		int outputIndex = 1 + addIfFourDigitModuleID;
		setTableIntStreamIndex(outputIndex, index1);
		setTableIntStreamIndex(outputIndex+1, index2);
		return true;
	}
	
	
	private void setReserveByte() {
		// The byte stream's length is used as the index for both streams, which assumes the int
		// stream is at least that long.
		int offset = getTableByteStreamLength() - 1;
		setTableByteStreamIndex(offset, (byte) 0xff);
		// The int stream holds -1 to match the 0xFF written to the byte stream.
		setTableIntStreamIndex(offset, -1);
	}
}
