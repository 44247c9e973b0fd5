/*
 * Link status block with module ID 43, 2 inputs and 1 output, keeping the module number at offset
 * 2 of the table byte stream. Each of its four constructors first lets StatusBlockLink build the
 * block, then writes getReserveDefaultValue at getReserveIndex. That includes the constructor that
 * rebuilds from feature arrays. cloneBlock works as in PlainLinkStatusBlock: it builds an instance
 * from feature arrays and returns the generic status block from createGenericLinkStatusBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CableLengthModuleRef;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class ReservedLinkStatusBlock extends StatusBlockLink implements CableLengthModuleRef {

	private static final long serialVersionUID = 5196211497160251437L;

	private static short physicalModuleId = 43;
	private static int inputSize = 2;
	private static int outputSize = 1;
	/**
	 * Offset 2 is a compile-time constant, so getLinkModuleNumberOffset returns it even during the
	 * superclass constructor's call to setModuleNumber; a value computed at run time would read as
	 * 0 there.
	 */
	private final int LINK_MODULE_NUMBER_INDEX = 2;

	public ReservedLinkStatusBlock(byte blockCode, int position, byte moduleNumber, int cableLength) {
		super(blockCode, position, moduleNumber, cableLength);
		// Written after super so it lands on top of whatever the superclass put into the table
		// byte stream.
		setTableByteStreamIndex(getReserveIndex(), getReserveDefaultValue());
	}

	public ReservedLinkStatusBlock(byte blockCode, int position, byte moduleNumber, int cableLength, byte extraByte) {
		super(blockCode, position, moduleNumber, cableLength, extraByte);
		setTableByteStreamIndex(getReserveIndex(), getReserveDefaultValue());
	}

	public ReservedLinkStatusBlock(BlockWorkspace blockManager, byte blockCode, int position, byte moduleNumber,
			int cableLength) {
		super(blockManager, blockCode, position, moduleNumber, cableLength);
		setTableByteStreamIndex(getReserveIndex(), getReserveDefaultValue());
	}

	public ReservedLinkStatusBlock(BlockWorkspace blockManager, byte[] featureValues, byte[] featureValidity) {
		// The reserve byte is reset here too, so a block rebuilt from feature arrays ends with the
		// default reserve value at getReserveIndex.
		super(blockManager, featureValues, featureValidity);
		setTableByteStreamIndex(getReserveIndex(), getReserveDefaultValue());
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public byte getLinkModuleNumberOffset() {
		return LINK_MODULE_NUMBER_INDEX;
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] featureValues, byte[] featureValidity) {
		ReservedLinkStatusBlock block = new ReservedLinkStatusBlock(workspace, featureValues, featureValidity);
		TableBlock2 genericBlock = createGenericLinkStatusBlock(block, workspace);
		return genericBlock;
	}

	@Override
	public int getPhysicalOutputSize() {
		return this.outputSize;
	}

	@Override
	public int getPhysicalInputSize() {
		return this.inputSize;
	}
}
