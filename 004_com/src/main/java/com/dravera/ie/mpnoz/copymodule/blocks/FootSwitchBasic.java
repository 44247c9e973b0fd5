/*
 * Foot-switch block that inherits all its behaviour from AbstractNcManualNsInterface and only
 * fixes its block type and how it copies itself. Its constructors pass their arguments on
 * unchanged: with a workspace, without one, or rebuilding the block from two byte arrays.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchBasic extends AbstractNcManualNsInterface {
    private static final long serialVersionUID = -6989813682982067226L;

    public FootSwitchBasic(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks, short bounce) {
        super(blockManager, blocktype, blocknr, blocks, bounce);
    }

    public FootSwitchBasic(byte blocktype, int blocknr, List<String> blocks, short bounce) {
        super(blocktype, blocknr, blocks, bounce);
    }

    public FootSwitchBasic(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.FOOT_SWITCH;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // The copy is built from the two arrays rather than from this object's fields, and because
        // it is a FootSwitchBasic it also reports FOOT_SWITCH.
        FootSwitchBasic newBlock = new FootSwitchBasic(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }
}
