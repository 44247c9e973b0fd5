package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Builds a {@link SafeLimitedAccelerationBlock}; the input and output counts are the defaults of the given block type.
 */
public class AccelerationBlockParams extends BlockConfig2 implements BlockBuilder5<SafeLimitedAccelerationBlock> {

    int _numInputs;
    int _numOutputs;
    byte _axisType;

    public AccelerationBlockParams(SafetyBlockType blockType, int x, int y, byte axisType) {
        super(blockType, x, y);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
    }

    @Override
    public SafeLimitedAccelerationBlock build() {
        return new SafeLimitedAccelerationBlock(this);
    }
}
