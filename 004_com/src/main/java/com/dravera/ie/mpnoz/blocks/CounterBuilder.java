package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the event counter block and builds the {@link CounterBlock}. A start value makes it a forward and backward counter (INC_DEC) with a second count input; a reset mode other than automatic adds the reset input.
 */
public class CounterBuilder extends BlockConfig implements BlockBuilder5<CounterBlock>
{
    final MonitorMode _resetType;
    final int _counterLimit;
    CounterMode _countMode = CounterMode.INC_ONLY;
    int _startValue = 0;

    public CounterBuilder(SafetyBlockType safetyBlockType, int x, int y, MonitorMode resetType, int counterLimit)
    {
        super(safetyBlockType, x, y);
        _resetType = resetType;
        _counterLimit = counterLimit;
        if (resetType != MonitorMode.AUTOMATIC_AS)
        {
            _numInputs++;
        }
    }

    public CounterBuilder withstartValue(int startValue)
    {
        if (_countMode != CounterMode.INC_DEC)
        {
            _countMode = CounterMode.INC_DEC;
            _numInputs++;
        }
        _startValue = startValue;
        return this;
    }

    @Override
    public CounterBlock build()
    {
        final CounterBlock block = new CounterBlock(this);
        CounterBlock.validator.validate(block);
        return block;
    }
}
