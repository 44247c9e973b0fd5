package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;

/**
 * Collects the settings of the dummy block that stands for a speed monitor's copy module slot and builds the {@link MotionControlDummyBlock}.
 */
public class MotionControlDummyBlockBuilder extends BlockConfig implements BlockBuilder5<MotionControlDummyBlock>
{
    String _input = "";
    SpeedMonitorBlock _parent;

    public MotionControlDummyBlockBuilder(SafetyBlockType safetyBlockType, int x, int y)
    {
        super(safetyBlockType, x, y);
    }

    public MotionControlDummyBlockBuilder withParent(SpeedMonitorBlock value)
    {
        _parent = value;
        return this;
    }

    @Override
    public MotionControlDummyBlock build()
    {
        final MotionControlDummyBlock block = new MotionControlDummyBlock(this);
        MotionControlDummyBlock.validator.validate(block);
        return block;
    }
}
