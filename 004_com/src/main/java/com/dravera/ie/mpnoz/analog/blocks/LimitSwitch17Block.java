/*
 * Configures a limit-switch function block on top of IcopyBlock by fixing its switch type, reset
 * mode and LIMIT_SWITCH category; all construction and byte parsing are left to the parent
 * constructors.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LimitSwitch17Block extends IcopyBlock {

    public LimitSwitch17Block(BlockWorkspace parentWorkspace, byte blockID, int parentBlockIndex,
                              List<String> inputNames,
                              boolean isNegated, short discrepancyDuration) {
        // Only the workspace, ID, index, names and negation reach the parent; discrepancyDuration
        // is not forwarded.
        super(parentWorkspace, blockID, parentBlockIndex, inputNames, isNegated);
    }

    public LimitSwitch17Block(byte blockID, int parentBlockIndex, List<String> inputNames, boolean isNegated) {
        super(blockID, parentBlockIndex, inputNames, isNegated);
    }

    public LimitSwitch17Block(BlockWorkspace parentWorkspace, byte[] blockBytes, byte[] namesIndex) {
        super(parentWorkspace, blockBytes, namesIndex);
    }

    @Override
    public byte getSwitchType() {
        // Returns 0x11, which is the one difference from LimitSwitchBlock, whose switch type is
        // 0x10.
        return 0x11;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace parentWorkspace, byte[] blockID, byte[] namesIndex) {
        // Rebuilds the block from the supplied byte arrays and returns what
        // createGenericFunctionBlock produces from it and the workspace.
        return createGenericFunctionBlock(new LimitSwitch17Block(parentWorkspace, blockID, namesIndex), parentWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIMIT_SWITCH;
    }
}
