/*
 * Gives input-copy-module LHS link blocks their shared behaviour on top of AbstractSwitchBlock:
 * fixed physical module figures and name, AUTOMATIC_AS reset, no filter time and LINK coupling.
 * Input values sit in the parent's table streams right after the outputs, starting at position 1
 * plus getNumOutputs(), and the setters and getters use that same base. Blocks built from slot and
 * table index get table byte 4 set to 0xFF. Blocks restored from byte arrays keep the bytes they
 * were given.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * LHS Link Block Base for Input Copy Model
 */
public abstract class InputCopyLhsLinkBlockBase extends AbstractSwitchBlock
		implements SafetyNetBlockMarker {
	
	//used for Input Copy Module
	private static short physicalModuleId = (short) 0x003F;
	/**
	 * These figures are static, so every instance of every subclass reports the same values
	 * through the getters below.
	 */
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "ICOPY-LHS-Link";

	/**
	 * Creates a new block bound to a workspace; the connections go to AbstractSwitchBlock, and
	 * then position 4 of the table byte stream is overwritten.
	 */
	public InputCopyLhsLinkBlockBase(final BlockWorkspace blockManager,
			final byte slot, final int tableIndex, final List<String> blockConnections) {
		super(blockManager, slot, tableIndex, blockConnections);
		// Only the constructors that build a block new do this write; the byte-array constructor
		// leaves a restored table exactly as supplied.
		this.setTableByteStreamIndex(4, (byte) 0xFF);
	}
	
	public InputCopyLhsLinkBlockBase(final byte slot, final int tableIndex,
			final List<String> blockConnections) {
		super(slot, tableIndex, blockConnections);
		// Same initial table byte as the workspace constructor, so both ways of creating a new
		// block start from the same table.
		this.setTableByteStreamIndex(4, (byte) 0xFF);
	}
	
	/**
	 * Restores from table and EnNo bytes with no extra write after the parent has loaded them.
	 */
	public InputCopyLhsLinkBlockBase(final BlockWorkspace blockManager, final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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

	/**
	 * Reports two fewer inputs than the parent computes; for example, a parent count of 5 gives 3,
	 * so anything sized by this count sees the reduced number.
	 */
	@Override
	public int getNumInputs() {
		return super.getNumInputs() - 2;
	}

	/**
	 * fbIndex is ignored. With getNumOutputs() returning 1, index is 2, so i is written at byte 2
	 * and inputValue at byte 3. The method always returns true.
	 */
	@Override
	public boolean setByteInput(final byte fbIndex, final byte i,
			final byte inputValue) {
		final int index = 1 + getNumOutputs();
		this.setTableByteStreamIndex(index, i);
		this.setTableByteStreamIndex(index + 1, inputValue);
		return true;
	}

	/**
	 * Int counterpart of setByteInput with fbIndex ignored. It writes three ints starting at 1
	 * plus getNumOutputs(): i, then inputValue, then -1. With one output they fill int positions
	 * 2, 3 and 4.
	 */
	public void setIntInput(final byte fbIndex, final int i, final int inputValue) {
		final int index = 1 + getNumOutputs();
		this.setTableIntStreamIndex(index, i);
		this.setTableIntStreamIndex(index + 1, inputValue);
		this.setTableIntStreamIndex(index + 2, -1);
	}

	/**
	 * Returns the two input bytes stored after the outputs in the table
	 * stream.
	 * 
	 * @return byte array
	 * @param fbIndex
	 *            not used
	 */
	@Override
	public byte[] getByteInput(final byte fbIndex) {
		// Reads the same two byte positions setByteInput writes; with one output it returns the
		// bytes at positions 2 and 3.
		final byte[] result = new byte[2];
		final int index = 1 + getNumOutputs();
		result[0] = this.getTableByteStreamIndex(index);
		result[1] = this.getTableByteStreamIndex(index + 1);
		return result;

	}

	/**
	 * Returns a fixed first value and the input int stored after the outputs
	 * in the table stream.
	 * 
	 * @return int array
	 * @param fbIndex
	 *            not used
	 */
	@Override
	public int[] getIntInput(final byte fbIndex) {
		final int[] result = new int[2];
		// The read position adds the inherited addIfFourDigitModuleID to 1 plus getNumOutputs().
		// For example, with that field at 1 and one output, the int comes from position 3.
		final int index = 1 + addIfFourDigitModuleID + getNumOutputs();
		// The first element is always -16, whatever the table holds; only the second comes from
		// the stream.
		result[0] = -16;
		result[1] = this.getTableIntStreamIndex(index);
		return result;
	}

	/**
	 * Link blocks of this family never report a filter time.
	 */
	@Override
	public boolean withFilterTime() {
		return false;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
