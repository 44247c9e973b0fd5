/*
 * Marks a copy-module block as negated, while every constructor passes its arguments unchanged to
 * CopyModuleBlock. Subclasses are built from explicit IOs and flags, or from a block stream and a
 * master stream.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

public abstract class NegatedBlock extends CopyModuleBlock {

    protected NegatedBlock(BlockWorkspace blkMgr, byte _blockType, int blkId, List<String> ios) {
        super(blkMgr, _blockType, blkId, ios);
    }

    protected NegatedBlock(BlockWorkspace blkMgr, byte _blockType, int blkId, List<String> ios, short flags) {
        super(blkMgr, _blockType, blkId, ios, flags);
    }

    protected NegatedBlock(BlockWorkspace blkMgr, byte _blockType, int blkId) {
        super(blkMgr, _blockType, blkId);
    }

    protected NegatedBlock(byte _blockType, int blkId, List<String> ios) {
        super(_blockType, blkId, ios);
    }

    protected NegatedBlock(byte _blockType, int blkId, List<String> ios, short flags) {
        super(_blockType, blkId, ios, flags);
    }

    protected NegatedBlock(byte _blockType, int blkId) {
        super(_blockType, blkId);
    }

    protected NegatedBlock(BlockWorkspace blkMgr, byte[] blkStr, byte[] masterStr) {
        super(blkMgr, blkStr, masterStr);
    }

    /**
     * Fixed to true for all subclasses; subclasses must override it to become non-negated.
     */
    @Override
    public boolean isNegated() {
        return true;
    }

}
