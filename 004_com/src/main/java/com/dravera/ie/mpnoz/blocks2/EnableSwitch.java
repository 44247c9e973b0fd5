package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Template class for creating a new EnableSwitch
 */
public class EnableSwitch extends NcAutoBlock {
	
	/**
	 * Takes no simultaneity argument. Everything except the block type and cloning comes from
	 * NcAutoBlock.
	 */
	public EnableSwitch(BlockWorkspace blkWS, byte blockID, int zIndex, List<String>blockCom) {
		
		super(blkWS, blockID, zIndex, blockCom);		
	}
	public EnableSwitch(byte blockID, int zIndex, List<String>blockCom) {
		
		super(blockID, zIndex, blockCom);		
	}
	
    public EnableSwitch(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        super(blkWS, blockData, embData);
    }
    
    /**
     * Clone a block
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) 
    {
        // The copy is built from the arrays, not from this instance, and is passed through
        // createGenericFunctionBlock.
        EnableSwitch blk = new EnableSwitch(blkWS, blockData, embData); //create a new block instance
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
		// Uses the same type as the NCNO enable switches, even though this class extends
		// NcAutoBlock.
		return SafetyBlockType.ENABLE_SWITCH;
	}
}
