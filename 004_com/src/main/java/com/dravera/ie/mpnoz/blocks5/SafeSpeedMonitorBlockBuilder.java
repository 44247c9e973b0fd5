/*
 * Collects the block type, position, axis and hardware position for a SafeSpeedMonitorBlock. The
 * input and output counts come from the block type's defaults. build() constructs the block and
 * then runs SafeSpeedMonitorBlock.VALIDATOR on it.
 */
package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.blocks.BlockBuilder5;
import com.dravera.ie.mpnoz.blocks.BlockConfig2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * This class will be used to create the SafeSpeedMonitorBlock
 */
public class SafeSpeedMonitorBlockBuilder extends BlockConfig2 implements BlockBuilder5<SafeSpeedMonitorBlock> {

    /**
     * Package-private so that the SafeSpeedMonitorBlock constructor can read these fields
     * directly.
     */
    int _numInputs;
    int _numOutputs;

    byte _axisType;
    byte _hardwarePosition;

    /**
     * Constructor needs to be made only for mandatory parameters.
     *
     */
    public SafeSpeedMonitorBlockBuilder(SafetyBlockType blockType, int xPos, int yPos, byte axisType, byte hwPosition) {
        super(blockType, xPos, yPos);
        _numInputs = blockType.getNumDefaultInputs();
        _numOutputs = blockType.getNumDefaultOutputs();
        _axisType = axisType;
        _hardwarePosition = hwPosition;
    }

    @Override
    public SafeSpeedMonitorBlock build() {
        SafeSpeedMonitorBlock block = new SafeSpeedMonitorBlock(this);
        // Runs after construction, so it sees the block with its default configuration and output
        // enablement already applied.
        SafeSpeedMonitorBlock.VALIDATOR.validate(block);
        return block;
    }

}
