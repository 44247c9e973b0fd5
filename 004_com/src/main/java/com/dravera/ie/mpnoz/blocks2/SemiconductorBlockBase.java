/*
 * Base for semiconductor output blocks: the three constructors pass straight to
 * AbstractOutputBlock, the block type is fixed to SEMICONDUCTOR, and wire-break detection defaults
 * to off.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockTagC;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class SemiconductorBlockBase extends AbstractOutputBlock implements BlockTagC  {

    public SemiconductorBlockBase( BlockWorkspace blocks, byte x, int y, List<String> allowedTables ) {
        super( blocks, x, y, allowedTables );
    }

    public SemiconductorBlockBase( byte x, int y, List<String> allowedTables ) {
        super( x, y, allowedTables );
    }

    public SemiconductorBlockBase( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    /**
     * Final, so every subclass reports SEMICONDUCTOR.
     */
    @Override
    public final SafetyBlockType getBlockType () {
        return SafetyBlockType.SEMICONDUCTOR;
    }

    /**
     * Not final, so a subclass that supports wire-break detection can return true.
     */
    @Override
    public boolean withWireBreakDetection () {
        return false;
    }
}
