/*
 * Base for MB1-plus block streams whose simultaneity option lives in a single table byte.
 * setSimultanety writes that byte and withSimultaneity reads it back. These blocks always report
 * that they are not mB0 blocks.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.List;

public abstract class SimultaneityBlock extends BlockStream {
	
    /**
     * withSimultaneity is true only when byte 8 equals this exact value, so any other content,
     * including 0, reads as off.
     */
    public static final byte SIMULTANEITY_VALUE = 0x1e;
	protected static final int SIMULTANEITY_OFFSET = 8;

	public SimultaneityBlock(BlockWorkspace bm, byte offset, int inputSize, List<String> connectedInputs,
			short moduleID) {
		super(bm, offset, inputSize, connectedInputs, moduleID);
	}
	
	public SimultaneityBlock(byte offset, int inputSize, List<String> connectedInputs,
			short moduleID){
		super(offset, inputSize, connectedInputs, moduleID);
	}

	public SimultaneityBlock(BlockWorkspace bm, byte[] safety, byte[] block) {
		super(bm, safety, block);
	}

	//writes the simultaneity flag to the table byte at SIMULTANEITY_OFFSET
	public void setSimultanety(boolean flag) {
		byte simu;
		if (flag)
			simu = SIMULTANEITY_VALUE;
		else
			simu = 0;
		// Overwrites whatever byte 8 held, including a value loaded from given table bytes.
		setTableByteStreamIndex(SIMULTANEITY_OFFSET, simu);
	}
	
	@Override
	public boolean withSimultaneity () {
		return ( getTableByteStreamIndex(SIMULTANEITY_OFFSET) == SIMULTANEITY_VALUE );
	}

	@Override
	public boolean is_mB0Block() {
		return false;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
}
