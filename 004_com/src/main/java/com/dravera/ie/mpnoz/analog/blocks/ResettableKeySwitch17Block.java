/*
 * Configures a key-switch block that extends BounceBlock, so unlike the IcopyBlock key switches
 * its constructors forward a bounce duration to the parent. The class itself only fixes switch
 * type 0x11, automatic reset and the KEY_SWITCH category.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ResettableKeySwitch17Block extends BounceBlock {
    public ResettableKeySwitch17Block(BlockWorkspace parentWorkspace, byte blockID, int parentBlockIndex,
                                      List<String> inputNames, boolean isNegated, short bounceDuration) {
        // bounceDuration is forwarded unchanged, so any bounce handling comes from BounceBlock
        // rather than this class.
        super(parentWorkspace, blockID, parentBlockIndex, inputNames, isNegated, bounceDuration);
    }

    public ResettableKeySwitch17Block(byte blockID, int index, List<String> names, boolean isNegated,
                                      short bounceDuration) {
        super(blockID, index, names, isNegated, bounceDuration);
    }

    public ResettableKeySwitch17Block(BlockWorkspace parentWorkspace, byte[] blockBytes, byte[] namesIndex) {
        super(parentWorkspace, blockBytes, namesIndex);
    }

    @Override
    public byte getSwitchType() {
        // Returns 0x11, differing from ResettableKeySwitchBlock, which returns 0x10; nothing else
        // differs between the two.
        return 0x11;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace parentWorkspace, byte[] blockID,
                                  byte[] namesIndex) {
        // Parses a fresh instance from the given byte arrays and returns what
        // createGenericFunctionBlock builds from it and the workspace.
        return createGenericFunctionBlock(new ResettableKeySwitch17Block(parentWorkspace, blockID, namesIndex),
                parentWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.KEY_SWITCH;
    }
}
