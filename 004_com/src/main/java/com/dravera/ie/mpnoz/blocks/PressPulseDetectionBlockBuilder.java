/*
 * Collects the settings for a PressPulseDetectionBlock: the input list, held by reference until
 * the block copies it, its size, and the type's default output count. build creates the block and
 * runs the shared validator on it before returning it.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

public class PressPulseDetectionBlockBuilder extends BlockConfig {

    protected int _numInputs;
    protected int _numOutputs;
    protected List<String> inputs;

    public PressPulseDetectionBlockBuilder(SafetyBlockType type, int x, int y, List<String> inputs) {
        super(type, x, y);
        this.inputs = inputs;
        _numInputs = inputs.size();
        _numOutputs = type.getNumDefaultOutputs();
    }

    public PressPulseDetectionBlock build() {
        PressPulseDetectionBlock block = new PressPulseDetectionBlock(this);
        PressPulseDetectionBlock.validator.validate(block);
        return block;
    }
}
