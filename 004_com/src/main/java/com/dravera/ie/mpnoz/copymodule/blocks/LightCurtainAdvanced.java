/*
 * Light-curtain block on AbstractNcncInterface that only sets its type to LIGHT_CURTAIN and copies
 * itself. Unlike the foot-switch blocks, its constructors take a safetyGate flag and an
 * extBlockNumber instead of a bounce value and pass them to the parent unchanged. The third
 * constructor rebuilds a block from two byte arrays.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainAdvanced extends AbstractNcncInterface {
    private static final long serialVersionUID = 5977076939198111338L;

    public LightCurtainAdvanced(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks, boolean safetyGate,
            short extBlockNumber) {
        super(blockManager, blocktype, blocknr, blocks, safetyGate, extBlockNumber);
    }

    public LightCurtainAdvanced(byte blocktype, int blocknr, List<String> blocks, boolean safetyGate, short extBlockNumber) {
        super(blocktype, blocknr, blocks, safetyGate, extBlockNumber);
    }

    public LightCurtainAdvanced(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIGHT_CURTAIN;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // safetyGate and extBlockNumber are not passed here, so the copy gets whatever the
        // parent's byte-array constructor sets from the two arrays.
        LightCurtainAdvanced newBlock = new LightCurtainAdvanced(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }
}
