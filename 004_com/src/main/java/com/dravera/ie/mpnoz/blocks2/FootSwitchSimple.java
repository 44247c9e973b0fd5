/*
 * Foot switch block built on NormallyClosedMonitoredBlock; it adds only the FOOT_SWITCH type and a
 * clone of its own class.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Template for creating new FootSwitch block
 */
public class FootSwitchSimple extends NormallyClosedMonitoredBlock {
    /**
     * All arguments pass unchanged to the parent.
     */
    public FootSwitchSimple(BlockWorkspace blkWS,byte blockID,int zIndex,List<String>blockCom) {
        super(blkWS, blockID,zIndex,blockCom);
    }
	public FootSwitchSimple(byte blockID,int zIndex,List<String>blockCom) {
		super(blockID,zIndex,blockCom);
	}

    /**
     * Restores a block from its block and embedded byte arrays; cloneBlock relies on this
     * constructor.
     */
    public FootSwitchSimple(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        super(blkWS, blockData, embData);
    }

    /**
     * Get the clone of the block
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        FootSwitchSimple blk = new FootSwitchSimple(blkWS, blockData, embData);
        return createGenericFunctionBlock(blk, blkWS);
    }

    /**
     * Get the block type
     *
     * @return the block type
     */
	@Override
	public SafetyBlockType getBlockType() 
	{
		// FootSwitch returns the same type, so only the parent class tells these blocks apart.
		return SafetyBlockType.FOOT_SWITCH;
	}
}
