/*
 * Foot switch block built on NcManualBlock; unlike the variants with Ncnc parents, its
 * constructors take no simultaneity flag, and it adds only the block type and a same-class clone.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Generates model object for a foot switch block
 */

public class FootSwitchVariantW extends NcManualBlock {

    public FootSwitchVariantW(BlockWorkspace blkWS, byte blockID, int zIndex, List<String> blockCom) {
        super(blkWS, blockID, zIndex, blockCom);
    }    

    public FootSwitchVariantW(byte blockID, int zIndex, List<String> blockCom) {
        super(blockID, zIndex, blockCom);
    }
    
    public FootSwitchVariantW(BlockWorkspace blkWS,byte[] blockData,byte[] embData){
        super(blkWS,blockData,embData);
    }    

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        // The copy is a FootSwitchVariantW made from the given byte arrays, then finished by
        // createGenericFunctionBlock with the workspace.
        FootSwitchVariantW blk = new FootSwitchVariantW(blkWS, blockData, embData);
        return createGenericFunctionBlock(blk, blkWS);
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Shared with every other foot switch class in this package.
        return SafetyBlockType.FOOT_SWITCH;
    }
}
