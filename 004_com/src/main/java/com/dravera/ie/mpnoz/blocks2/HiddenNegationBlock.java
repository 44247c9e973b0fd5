/*
 * Base for logic blocks whose negation is present but hidden: each of the three constructors
 * passes its arguments to BaseLogicBlock and then sets _negationType to HIDDEN, so whatever the
 * superclass set there is always overwritten.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ElementVisibility;

public abstract class HiddenNegationBlock extends BaseLogicBlock {

    protected HiddenNegationBlock( BlockWorkspace blocks, byte x, int y ) {
        super( blocks, x, y );
        _negationType = ElementVisibility.HIDDEN;
    }

    protected HiddenNegationBlock( byte x, int y ) {
        super( x, y );
        _negationType = ElementVisibility.HIDDEN;
    }

    protected HiddenNegationBlock( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
        _negationType = ElementVisibility.HIDDEN;
    }

}
