package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot-switch block whose behaviour comes from AbstractNcManualNsInterface. Only the FOOT_SWITCH block
 * type and the clone's class are set here.
 */
public class FootSwitchBasicInterface extends AbstractNcManualNsInterface {

    public FootSwitchBasicInterface(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks, short bounce) {
        super(blockManager, blocktype, blocknr, blocks, bounce);
    }

    public FootSwitchBasicInterface(byte blocktype, int blocknr, List<String> blocks, short bounce) {
        super(blocktype, blocknr, blocks, bounce);
    }

    public FootSwitchBasicInterface(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // Creates this class and not the parent, so the copy keeps reporting FOOT_SWITCH.
        FootSwitchBasicInterface newBlock = new FootSwitchBasicInterface(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.FOOT_SWITCH;
    }
}
