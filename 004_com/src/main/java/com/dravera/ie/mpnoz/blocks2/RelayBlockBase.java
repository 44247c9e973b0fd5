/*
 * Base for relay output blocks that fixes the block type to RELAY and turns wire-break detection
 * off by default, while placement, table handling and byte decoding stay with AbstractOutputBlock.
 * It also exposes two public byte constants.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockAnnotation;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Relay Block Base Implementation.
 */
public abstract class RelayBlockBase extends AbstractOutputBlock implements BlockAnnotation {

    //////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////
    public RelayBlockBase( BlockWorkspace blocks, byte x, int y, List<String> allowedTables ) {
        super( blocks, x, y, allowedTables );
    }

    public RelayBlockBase( byte x, int y, List<String> allowedTables ) {
        super( x, y, allowedTables );
    }

    public RelayBlockBase( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    /**
     * Static and final, so these two codes are the same for every relay block and are read through
     * the class.
     */
    public static final byte relayTypeCode = 0x20;
    public static final byte relayStateCode = 0x04;

     /**
      * Final, so every relay subclass reports RELAY.
      */
     @Override
     public final SafetyBlockType getBlockType() {
     return SafetyBlockType.RELAY;
     }
     
    /**
     * Not final, so a subclass can override this to enable detection.
     */
    @Override
    public boolean withWireBreakDetection () {
        return false;
    }

}
