/*
 * Fluent builder that gathers the reset type, standard-reset flag, range limits and signal
 * smoothing, then passes itself to the AnalogRangeFunctionBlock constructor, which can read these
 * package-visible fields. The input count is copied from the list's size at construction, so later
 * size changes to that list do not update it. Unset options keep their defaults: no reset,
 * standard reset off, smoothing 0 and null range limits.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * Collects the settings of the range monitoring analog function block; it has one input per given terminal and builds the {@link AnalogRangeFunctionBlock}.
 */
public class AnalogBlockBuilder extends BlockConfig implements BlockBuilder5<AnalogRangeFunctionBlock>
{
    final List<String> _inputs;
    MonitorMode _resetType = MonitorMode.NONE;
    boolean _isStandardResetOn = false;
    CircuitRangeLimits _rangeMonitoringData;
    int _signalSmoothing = 0;

    public AnalogBlockBuilder(SafetyBlockType blockType, int x, int y, List<String> inputs)
    {
        super(blockType, x, y);
        _inputs = inputs;
        _numInputs = inputs.size();
    }

    public AnalogBlockBuilder resetType(MonitorMode value)
    {
        _resetType = value;
        return this;
    }

    public AnalogBlockBuilder withStandardReset(boolean value)
    {
        _isStandardResetOn = value;
        return this;
    }

    public AnalogBlockBuilder rangeMonitoring(CircuitRangeLimits value)
    {
        _rangeMonitoringData = value;
        return this;
    }

    public AnalogBlockBuilder signalSmoothing(int value)
    {
        _signalSmoothing = value;
        return this;
    }

    @Override
    public AnalogRangeFunctionBlock build()
    {
        return new AnalogRangeFunctionBlock(this);
    }
}
