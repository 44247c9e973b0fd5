/*
 * Base for logic blocks without negation: each of the three constructors delegates to
 * BaseLogicBlock and then sets _negationType to NONE, overriding whatever the superclass set, and
 * the class adds no negation fields or table bytes of its own.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ElementVisibility;

public abstract class NoNegationBlock extends BaseLogicBlock {
    //////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////
    public NoNegationBlock ( BlockWorkspace blocks, byte x, int y ) {
        super ( blocks, x, y );
        _negationType = ElementVisibility.NONE;
    }

    public NoNegationBlock ( byte x, int y ) {
        super ( x, y );
        _negationType = ElementVisibility.NONE;
    }

    public NoNegationBlock ( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super ( blocks, blockBytes, blockIntBytes );
        _negationType = ElementVisibility.NONE;
    }

}
