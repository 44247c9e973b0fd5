/*
 * Gives the inherited link status block its fixed MB1 layout through overrides: module id 138,
 * four physical inputs, two physical outputs, the MB1 flag and the output start index. Every
 * constructor forwards its arguments, including the cable length, to the parent unchanged. Cloning
 * rebuilds this same class from the stored bytes before the generic link status block is made.
 */
package com.dravera.ie.mpnoz.core.project.blocks.mb1.status;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.StatusBlockLink;

/**
 * MB1 variant of the link status block, laid out like the MB1 safety-net status block: the link
 * module number at table index 5, the output at 6.
 */
public class MB1LinkStatusBlock extends StatusBlockLink {

	private static final long serialVersionUID = 1L;
	private static final short physicalModuleId = 138;
	/**
	 * Final with a constant initializer, so it is a compile-time constant and narrows to the byte
	 * return of getLinkModuleNumberOffset without a cast.
	 */
	private final int LINK_MODULE_NUMBER_INDEX = 5;
	private static final int outputStartIndex = 6;
	private static int outputSize = 2;
	private static int inputSize = 4;

	public MB1LinkStatusBlock(byte x, int y, byte moduleNumber, int cableLength, byte extraByte) {
		super(x, y, moduleNumber, cableLength, extraByte);
	}

	public MB1LinkStatusBlock(BlockWorkspace blockManager, byte x, int y, byte moduleNumber, int cableLength) {
		super(blockManager, x, y, moduleNumber, cableLength);
	}

	public MB1LinkStatusBlock(BlockWorkspace blockManager, byte[] featureValues, byte[] featureValidity) {
		super(blockManager, featureValues, featureValidity);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] featureValues, byte[] featureValidity) {
		// The copy is built as this subclass, so it keeps module id 138 and the index 5 and 6
		// layout rather than the parent's values.
		return createGenericLinkStatusBlock(new MB1LinkStatusBlock(workspace, featureValues, featureValidity), workspace);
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
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return outputStartIndex;
	}
}
