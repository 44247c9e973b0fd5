/*
 * Fixes the output-block settings shared by bipolar blocks: the block type is always BIPOLAR, the
 * output pole type is dual-pole and wire-break detection is off. Placement, table lists and byte
 * decoding stay with AbstractOutputBlock, which each of the three constructors calls directly.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockFeature;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class BipolarBlockBase extends AbstractOutputBlock implements BlockFeature {

    public BipolarBlockBase( BlockWorkspace blocks, byte x, int y, List<String> allowedTables ) {
        super( blocks, x, y, allowedTables );
    }

    public BipolarBlockBase( byte x, int y, List<String> allowedTables ) {
        super( x, y, allowedTables );
    }

    public BipolarBlockBase( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    /**
     * Declared final, so no subclass can report a type other than BIPOLAR, while the pole type and
     * wire-break answers below can still be overridden.
     */
    @Override
    public final SafetyBlockType getBlockType () {
        return  SafetyBlockType.BIPOLAR ;
    }

    @Override
    public boolean withWireBreakDetection () {
        return false;
    }

    @Override
    public PoleType getOutputPoleType () {
        return PoleType.DUAL_POLE;
    }
}
