/*
 * Light-curtain block on AbstractNcncMonitoredMsInterface that reports LIGHT_CURTAIN and copies
 * itself. All other behaviour is inherited. Constructors forward a safetyGate flag and an
 * extBlockNumber alongside type, number and block names, or rebuild a block from two byte arrays,
 * without adding any checks of their own.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainStandard extends AbstractNcncMonitoredMsInterface {
    private static final long serialVersionUID = -3363023136517946663L;

    public LightCurtainStandard(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks, boolean safetyGate,
            short extBlockNumber) {
        super(blockManager, blocktype, blocknr, blocks, safetyGate, extBlockNumber);
    }

    public LightCurtainStandard(byte blocktype, int blocknr, List<String> blocks, boolean safetyGate, short extBlockNumber) {
        super(blocktype, blocknr, blocks, safetyGate, extBlockNumber);
    }

    public LightCurtainStandard(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // The copy comes from the two arrays rather than this instance's fields. Being a
        // LightCurtainStandard, it keeps the LIGHT_CURTAIN type when createGenericFunctionBlock
        // receives it.
        LightCurtainStandard newBlock = new LightCurtainStandard(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIGHT_CURTAIN;
    }
}
