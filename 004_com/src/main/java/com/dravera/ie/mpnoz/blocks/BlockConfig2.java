/*
 * Holds a block's type and grid coordinates, fixed at construction, plus a workspace attached
 * later through the chainable blockManager setter, which returns this same config.
 */
package com.dravera.ie.mpnoz.blocks;

public class BlockConfig2 {
    public final  SafetyBlockType _blockType;
    public final  int             _x;
    public final  int             _y;
    public        BlockWorkspace  _blockManager;

    public BlockConfig2(SafetyBlockType blockType, int x, int y) {
        this._blockType = blockType;
        this._x = x;
        this._y = y;
    }

    public BlockConfig2 blockManager(BlockWorkspace blockWorkspace) {
        this._blockManager = blockWorkspace;
        return this;
    }
}
