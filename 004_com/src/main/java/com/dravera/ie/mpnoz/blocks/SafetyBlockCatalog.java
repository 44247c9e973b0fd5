/*
 * Singleton catalog holding one prototype of each incremental encoder and initiator block, all
 * created with the default block manager, module ID -1 and position -1. The constructor is
 * private, so the only instance comes from getInstance, which creates it on its first call without
 * locking. The order of entries in _blocks follows the array literal.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderAsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderAsStartBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsSpeedBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsStartBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsBlockB;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsSpeedBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderProximityBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderProximityMsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderProximityNsBlock;
import com.dravera.ie.mpnoz.blocks2.InitiatorBlock;
import com.dravera.ie.mpnoz.blocks2.InitiatorMsBlock;
import com.dravera.ie.mpnoz.blocks2.InitiatorNsBlock;

public class SafetyBlockCatalog extends AbstractBlock {

    /**
     * Null until the first getInstance call.
     */
    private static SafetyBlockCatalog instance;

    public static SafetyBlockCatalog getInstance() {
        if (instance == null) {
            instance = new SafetyBlockCatalog();
        }

        return instance;
    }

    /**
     * Calls the superclass constructor first, then assigns _blocks the fifteen prototypes below.
     */
    private SafetyBlockCatalog() {
        super();

        // Each constructor call passes only the block manager, a module ID and a position.
        _blocks = new BlockStream[]{
                new IncrementalEncoderBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderMsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderNsBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderAsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderMsStartBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderAsStartBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderMsSpeedBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderNsSpeedBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderProximityBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderProximityMsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new IncrementalEncoderProximityNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new InitiatorBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new InitiatorMsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
                new InitiatorNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1)
        };
    }
}
