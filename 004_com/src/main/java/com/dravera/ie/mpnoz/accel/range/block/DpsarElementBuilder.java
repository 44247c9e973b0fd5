package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Builds a {@link SafeAccelerationRangeMonitoringBlock}; the input and output counts are the defaults of the given block type.
 */
public class DpsarElementBuilder extends BlockConfig2 implements BlockBuilder5<SafeAccelerationRangeMonitoringBlock> {

    int _numInputs;
    int _numOutputs;
    byte _axisType;

    public DpsarElementBuilder(SafetyBlockType blockType, int x, int y, byte axisType) {
        super(blockType, x, y);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
    }

    @Override
    public SafeAccelerationRangeMonitoringBlock build() {
        return new SafeAccelerationRangeMonitoringBlock(this);
    }
}
