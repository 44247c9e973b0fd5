/*
 * Light-curtain block on NcncNsLhsInterface that only adds the LIGHT_CURTAIN type and a copy
 * method. The constructors take a safetyGate flag and an extBlockNumber with the usual type,
 * number and block names and forward them unchanged. The byte-array constructor rebuilds a block
 * instead.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainVariant extends NcncNsLhsInterface {
    private static final long serialVersionUID = -2303233725979574946L;

    public LightCurtainVariant(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks, boolean safetyGate,
            short extBlockNumber) {
        super(blockManager, blocktype, blocknr, blocks, safetyGate, extBlockNumber);
    }

    public LightCurtainVariant(byte blocktype, int blocknr, List<String> blocks, boolean safetyGate, short extBlockNumber) {
        super(blocktype, blocknr, blocks, safetyGate, extBlockNumber);
    }

    public LightCurtainVariant(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIGHT_CURTAIN;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // Because the copy is built through the byte-array constructor, its gate flag and external
        // block number come from the parent's reading of the arrays, not from this block.
        LightCurtainVariant newBlock = new LightCurtainVariant(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }
}
