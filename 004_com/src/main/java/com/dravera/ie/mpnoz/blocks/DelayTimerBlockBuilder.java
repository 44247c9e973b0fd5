/*
 * Gathers a delay timer's type, position and time value, held by the timer base class, plus a
 * delay type and trigger type, then builds the block and runs its validator.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the delay timer block and builds the {@link DelayTimerBlock}.
 */
public class DelayTimerBlockBuilder extends TimerBlockData implements BlockBuilder5<DelayTimerBlock>
{
    /**
     * Both types start as NONE until their setters are called.
     */
    DelayType _delayType = DelayType.NONE;
    TriggerType _triggerType = TriggerType.NONE;

    public DelayTimerBlockBuilder(SafetyBlockType blockType, int x, int y, int timeValue)
    {
        super(blockType, x, y, timeValue);
    }

    public DelayTimerBlockBuilder withDelayType(DelayType value)
    {
        _delayType = value;
        return this;
    }

    public DelayTimerBlockBuilder withTriggerType(TriggerType value)
    {
        _triggerType = value;
        return this;
    }

    @Override
    public DelayTimerBlock build()
    {
        final DelayTimerBlock block = new DelayTimerBlock(this);
        DelayTimerBlock.VALIDATOR.validate(block);
        return block;
    }
}
