package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Builds a {@link DeviceProgramMotionMonitoringBlock}; the input and output counts are the defaults of the given block type.
 */
public class MotionBlockBuilder extends BlockConfig2 implements BlockBuilder5<DeviceProgramMotionMonitoringBlock> {

    int _numInputs;
    int _numOutputs;
    byte _axisType;

    public MotionBlockBuilder(SafetyBlockType blockType, int x, int y, byte axisType) {
        super(blockType, x, y);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
    }

    @Override
    public DeviceProgramMotionMonitoringBlock build() {
        return new DeviceProgramMotionMonitoringBlock(this);
    }
}
