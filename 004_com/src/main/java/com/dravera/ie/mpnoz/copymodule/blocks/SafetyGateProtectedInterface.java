package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate block whose behaviour comes from AbstractNcInterface. Only the SAFETY_GATE block
 * type and the clone's class are set here.
 */
public class SafetyGateProtectedInterface extends AbstractNcInterface {

    public SafetyGateProtectedInterface(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks, short bounce) {
        super(blockManager, blocktype, blocknr, blocks, bounce);
    }

    public SafetyGateProtectedInterface(byte blocktype, int blocknr, List<String> blocks, short bounce) {
        super(blocktype, blocknr, blocks, bounce);
    }

    public SafetyGateProtectedInterface(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // Creates this class and not the parent, so the copy keeps reporting SAFETY_GATE.
        SafetyGateProtectedInterface newBlock = new SafetyGateProtectedInterface(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }
}
