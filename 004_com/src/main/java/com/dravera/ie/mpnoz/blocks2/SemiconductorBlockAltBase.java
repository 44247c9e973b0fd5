/*
 * Base for semiconductor output blocks that fixes the block type to SEMICONDUCTOR and turns
 * wire-break detection off by default; it has the same constructors and overrides as
 * SemiconductorBlockBase, declared in a different order.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockTagC;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class SemiconductorBlockAltBase extends AbstractOutputBlock implements BlockTagC  {

    public SemiconductorBlockAltBase( byte x, int y, List<String> allowedTables ) {
        super( x, y, allowedTables );
    }

    public SemiconductorBlockAltBase( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    public SemiconductorBlockAltBase( BlockWorkspace blocks, byte x, int y, List<String> allowedTables ) {
        super( blocks, x, y, allowedTables );
    }

    /**
     * Final, so no subclass can change the reported type.
     */
    @Override
    public final SafetyBlockType getBlockType () {
        return SafetyBlockType.SEMICONDUCTOR;
    }

    /**
     * Not final, so a subclass can return true to enable detection.
     */
    @Override
    public boolean withWireBreakDetection () {
        return false;
    }
}
