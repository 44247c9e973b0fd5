/*
 * Adapts the shared PvisMutingBlock to module id 85, with 18 physical input bytes, no output
 * bytes, one logical input and no outputs. Inputs start at byte 5 and the element id bytes at
 * offset 7, and both offsets are given to the superclass through overrides. cloneBlock rebuilds an
 * instance from saved streams for createGenericPVISMutingBlock. Unlike the relay output blocks,
 * its constructors take integer tags.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockExtension;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class PvisMutingBlock extends com.dravera.ie.mpnoz.blocks2.PvisMutingBlock implements BlockExtension {

	private static final int INPUT_SIZE = 18;
	private static final int OUTPUT_SIZE = 0;
	private static final int INPUTS_START = 5;
	private static final byte ELEMENT_ID_OFFSET = 7;

	public PvisMutingBlock(BlockWorkspace channelData, List<Integer> tags, byte blockId, int bufferStartAddress) {
		super(channelData, tags, blockId, bufferStartAddress);
	}

	public PvisMutingBlock(List<Integer> tags, byte blockId, int bufferStartAddress) {
		super(tags, blockId, bufferStartAddress);
	}

	public PvisMutingBlock(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
		super(blockManager, tableStream, positionStream);
	}

	@Override
	public short getPhysicalModuleID() {
		return 85;
	}

	@Override
	public int getPhysicalInputSize() {
		return INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize() {
		return OUTPUT_SIZE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] tableStream, byte[] positionStream) {
		return createGenericPVISMutingBlock(new PvisMutingBlock(bm, tableStream, positionStream), bm);
	}

	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public int getNumOutputs() {
		return 0;
	}

	@Override
	public byte getOffsetToElementIdBytes() {
		return ELEMENT_ID_OFFSET;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return INPUTS_START;
	}

}
