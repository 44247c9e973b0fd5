package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * This class will be used to create the SmartMotionMonitorBlock
 */
public class SmartMotionMonitorBuilder extends BlockConfig2 implements BlockBuilder5<SmartMotionMonitorBlock> {

    /**
     * Input and output counts are the defaults of the given block type.
     */
    int _numInputs;
    int _numOutputs;

    byte _axisType;
    byte _hardwarePosition;

    public SmartMotionMonitorBuilder(SafetyBlockType blockType, int xPos, int yPos, byte axisType, byte hwPosition) {
        super(blockType, xPos, yPos);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
        _hardwarePosition = hwPosition;
    }

    @Override
    public SmartMotionMonitorBlock build() {
        SmartMotionMonitorBlock block = new SmartMotionMonitorBlock(this);
        SmartMotionMonitorBlock.creator.validate(block);
        return block;
    }

}
