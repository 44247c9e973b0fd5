/*
 * Abstract table block that takes its block type and grid coordinates from a BlockConfig2 when
 * constructed, keeping the type in a final field and the coordinates in the position fields
 * inherited from TableBlock2.
 */
package com.dravera.ie.mpnoz.blocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBlock2 extends TableBlock2 {
    
    private static final Logger LOG = LoggerFactory.getLogger(AbstractBlock2.class);
    private static final long serialVersionUID = -4077206329135334495L;

    protected final SafetyBlockType _blockType;
    protected      int              _x;
    protected      int              _y;

    protected AbstractBlock2(BlockConfig2 config) {
        this._blockType = config._blockType;

        this._xPos = config._x;
        this._yPos = config._y;
    }

}
