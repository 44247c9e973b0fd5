/*
 * Foot switch block built on DualNormallyClosedBlock, with the simultaneity flag set at creation;
 * the class adds only the FOOT_SWITCH type and a same-class clone.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Template for creating a new foot switch block
 */
public class FootSwitchSimultaneous extends DualNormallyClosedBlock {
	
    /**
     * The simultaneity flag goes straight to the parent constructor; this class keeps no copy of
     * it.
     */
    public FootSwitchSimultaneous(BlockWorkspace blkWS, byte blockID, int zIndex, List<String>blockCom, boolean simultaneity) {
        super(blkWS, blockID, zIndex, blockCom, simultaneity);
    }
	public FootSwitchSimultaneous(byte blockID, int zIndex, List<String>blockCom, boolean simultaneity) {
		super(blockID, zIndex, blockCom, simultaneity);
	}
    /**
     * No flag is taken here, so a restored block's simultaneity is left to the parent's handling
     * of the byte arrays.
     */
    public FootSwitchSimultaneous(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        super(blkWS, blockData, embData);
    }

    /**
     * Get the block type
     *
     * @return the block type
     */
    @Override
    public SafetyBlockType getBlockType() 
    {
    	return SafetyBlockType.FOOT_SWITCH;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        FootSwitchSimultaneous blk = new FootSwitchSimultaneous(blkWS, blockData, embData);
        return createGenericFunctionBlock(blk, blkWS);
    }
}
