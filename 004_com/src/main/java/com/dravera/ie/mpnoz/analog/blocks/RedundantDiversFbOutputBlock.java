/*
 * Defines the feedback redundant output block in its "divers" form. It keeps the base class
 * behavior, reports its own internal name and returns true from withRedundantDivers. Each
 * constructor that builds a new block also sets byte 5 of the position stream to 0x20.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantDiversFbOutputBlock extends RedundantOutputFbBlock {

    private static final long serialVersionUID = -7478242320263111020L;
    private static String blockName = "RLOUT-FB-REDUNDANT-DIVERS_MB1";

    public RedundantDiversFbOutputBlock(byte blockId, int moduleStartAddress, List<String> tags) {
        super(blockId, moduleStartAddress, tags);
        // This value is set after super so that it replaces whatever the base constructor put in
        // position byte 5.
        this.positionByteStream[5] = (byte) 0x20;

    }

    public RedundantDiversFbOutputBlock(BlockWorkspace channelData, byte blockId, int moduleStartAddress, List<String> tags) {
        super(channelData, blockId, moduleStartAddress, tags);
        this.positionByteStream[5] = (byte) 0x20;
    }

    /**
     * A block restored from streams keeps position byte 5 exactly as supplied in s, with no 0x20
     * forced in.
     */
    public RedundantDiversFbOutputBlock(BlockWorkspace channelData, byte[] b, byte[] s) {
        super(channelData, b, s);
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockData, byte[] blockStream) {
        // Builds a copy from the given streams and finishes it with the base class
        // createGenericOutputBlock.
        return createGenericOutputBlock(
                new RedundantDiversFbOutputBlock(bm, blockData, blockStream), bm);
    }

    @Override
    public boolean withRedundantDivers() {
        return true;
    }
}
