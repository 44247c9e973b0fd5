/*
 * Configures a key-switch block that extends BounceBlock, forwarding a bounce duration through its
 * constructors, and fixes switch type 0x10, automatic reset and the KEY_SWITCH category for the
 * parent class to use.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ResettableKeySwitchBlock extends BounceBlock {
    public ResettableKeySwitchBlock(BlockWorkspace parentWorkspace, byte blockID, int parentBlockIndex,
                                    List<String> inputNames, boolean isNegated, short bounceDuration) {
        // All arguments, including bounceDuration, pass straight to BounceBlock, which does the
        // actual construction.
        super(parentWorkspace, blockID, parentBlockIndex, inputNames, isNegated, bounceDuration);
    }

    public ResettableKeySwitchBlock(byte blockID, int index, List<String> names, boolean isNegated,
                                    short bounceDuration) {
        super(blockID, index, names, isNegated, bounceDuration);
    }

    public ResettableKeySwitchBlock(BlockWorkspace parentWorkspace, byte[] blockBytes, byte[] namesIndex) {
        super(parentWorkspace, blockBytes, namesIndex);
    }


    @Override
    public byte getSwitchType() {
        // Returns 0x10, the single point where this class differs from ResettableKeySwitch17Block,
        // which returns 0x11.
        return 0x10;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace parentWorkspace, byte[] blockID,
                                  byte[] namesIndex) {
        // Rebuilds the block from the byte arrays via the parsing constructor, then returns
        // createGenericFunctionBlock's result for it and the workspace.
        return createGenericFunctionBlock(new ResettableKeySwitchBlock(parentWorkspace, blockID, namesIndex),
                parentWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.KEY_SWITCH;
    }
}
