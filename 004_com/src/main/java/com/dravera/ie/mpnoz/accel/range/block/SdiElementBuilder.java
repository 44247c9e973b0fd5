package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Builds a {@link SafeDirectionMonitoringBlock}; the input and output counts are the defaults of the given block type.
 */
public class SdiElementBuilder extends BlockConfig2 implements BlockBuilder5<SafeDirectionMonitoringBlock> {

    int _numInputs;
    int _numOutputs;
    byte _axisType;

    public SdiElementBuilder(SafetyBlockType blockType, int x, int y, byte axisType) {
        super(blockType, x, y);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
    }

    @Override
    public SafeDirectionMonitoringBlock build() {
        return new SafeDirectionMonitoringBlock(this);
    }
}
