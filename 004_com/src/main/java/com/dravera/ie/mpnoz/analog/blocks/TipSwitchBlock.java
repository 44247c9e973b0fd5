/*
 * Configures a tip-switch function block on top of IcopyBlock, answering with switch type 0x10,
 * automatic reset and the TIP_SWITCH category, while the parent class builds and parses the block.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TipSwitchBlock extends IcopyBlock {

    public TipSwitchBlock(BlockWorkspace parentWorkspace, byte blockID, int parentBlockIndex,
                          List<String> inputNames,
                          boolean isNegated) {
        super(parentWorkspace, blockID, parentBlockIndex, inputNames, isNegated);
    }

    public TipSwitchBlock(byte blockID, int parentBlockIndex, List<String> inputNames, boolean isNegated,
                          short discrepancyDuration) {
        // Only ID, index, names and negation reach the parent; discrepancyDuration is not
        // forwarded.
        super(blockID, parentBlockIndex, inputNames, isNegated);
    }

    public TipSwitchBlock(BlockWorkspace parentWorkspace, byte[] blockBytes, byte[] namesIndex) {
        super(parentWorkspace, blockBytes, namesIndex);
    }

    @Override
    public byte getSwitchType() {
        // Returns 0x10, while TipSwitch17Block returns 0x11 for the same call.
        return 0x10;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace parentWorkspace, byte[] blockID, byte[] namesIndex) {
        // Rebuilds the block from the byte arrays and returns the output of
        // createGenericFunctionBlock for it and the workspace.
        return createGenericFunctionBlock(new TipSwitchBlock(parentWorkspace, blockID, namesIndex), parentWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TIP_SWITCH;
    }
}
