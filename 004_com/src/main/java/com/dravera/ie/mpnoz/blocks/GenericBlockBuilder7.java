/*
 * Gathers a reset element's monitor mode and safe flag through chained setters, and build
 * constructs the block from itself without running a validator.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the reset element and builds the {@link ResetBlock2}.
 */
public class GenericBlockBuilder7 extends BlockConfig implements BlockBuilder5<ResetBlock2>
{
    /**
     * If no setter is called, the block is safe with monitor mode NONE.
     */
    MonitorMode _resetType = MonitorMode.NONE;
    boolean _isSafe = true;

    public GenericBlockBuilder7(SafetyBlockType safetyBlockType, int x, int y)
    {
        super(safetyBlockType, x, y);
    }

    public GenericBlockBuilder7 resetType(MonitorMode value)
    {
        _resetType = value;
        return this;
    }

    public GenericBlockBuilder7 isSafe(boolean value)
    {
        _isSafe = value;
        return this;
    }

    @Override
    public ResetBlock2 build()
    {
        return new ResetBlock2(this);
    }
}
