package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * Builds a {@link SS1MonitoringBlock}; the input and output counts are the defaults of the given block type.
 */
public class Dpss1MonitoringElementBuilder extends BlockConfig2 implements BlockBuilder5<SS1MonitoringBlock> {

    int _numInputs;
    int _numOutputs;
    byte _axisType;

    public Dpss1MonitoringElementBuilder(SafetyBlockType blockType, int x, int y, byte axisType) {
        super(blockType, x, y);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
    }

    @Override
    public SS1MonitoringBlock build() {
        return new SS1MonitoringBlock(this);
    }
}
