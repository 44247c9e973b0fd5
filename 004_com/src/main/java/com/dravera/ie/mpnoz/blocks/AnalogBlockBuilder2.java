package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import java.util.List;

/**
 * Collects the settings of the analog input block of an analog module position; it has one input per given terminal and builds the {@link AnalogBlock}.
 */
public class AnalogBlockBuilder2 extends BlockConfig implements BlockBuilder5<AnalogBlock>
{
    final ModulePosition _hwModulePositionWrapper;
    final List<String> _inputs;
    MonitorMode _resetType = MonitorMode.NONE;
    ScalingConfig _scalingData;

    public AnalogBlockBuilder2(SafetyBlockType blockType, int x, int y, ModulePosition hwPos, List<String> inputs)
    {
        super(blockType, x, y);
        _hwModulePositionWrapper = hwPos;
        _inputs = inputs;
        _numInputs = inputs.size();
    }

    public AnalogBlockBuilder2 resetType(MonitorMode value)
    {
        _resetType = value;
        return this;
    }

    public AnalogBlockBuilder2 withScalingData(ScalingConfig value)
    {
        _scalingData = value;
        return this;
    }

    @Override
    public AnalogBlock build()
    {
        final AnalogBlock block = new AnalogBlock(this);
        AnalogBlock.blockFactory.validate(block);
        return block;
    }
}
