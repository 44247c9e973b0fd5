/*
 * Gathers the output terminals of a press valve output block plus optional pole type, feedback
 * loop monitoring, _TOn and _TOff values and wire-break detection, then constructs and validates
 * the block.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * Collects the settings of the press valve output block and builds the {@link PressValveOutputBlock}.
 */
public class PressValveOutputBlockBuilder extends BlockConfig implements BlockBuilder5<PressValveOutputBlock>
{
    /**
     * The caller's list is kept by reference, not copied.
     */
    final List<String> _outputs;
    /**
     * Defaults give a single-pole output with no feedback loop monitoring, _TOn and _TOff both 0
     * and no wire-break detection.
     */
    PoleType _outputPoleType = PoleType.SINGLE_POLE;
    boolean _feedbackLoopMonitoring = false;
    int _TOn = 0;
    int _TOff = 0;
    boolean hasWireBreakDetection = false;

    public PressValveOutputBlockBuilder(SafetyBlockType blockType, int x, int y, List<String> outputs)
    {
        super(blockType, x, y);
        _outputs = outputs;
    }

    /**
     * Each with-method returns this, so calls chain; setting the same value twice keeps the last
     * one.
     */
    public PressValveOutputBlockBuilder withOutputPoleType(PoleType value)
    {
        _outputPoleType = value;
        return this;
    }

    public PressValveOutputBlockBuilder withFeedbackLoopMonitoring(boolean value)
    {
        _feedbackLoopMonitoring = value;
        return this;
    }

    public PressValveOutputBlockBuilder withTOn(int value)
    {
        _TOn = value;
        return this;
    }

    public PressValveOutputBlockBuilder withTOff(int value)
    {
        _TOff = value;
        return this;
    }

    public PressValveOutputBlockBuilder withWireBreakDetection(boolean value)
    {
        hasWireBreakDetection = value;
        return this;
    }

    @Override
    public PressValveOutputBlock build()
    {
        final PressValveOutputBlock block = new PressValveOutputBlock(this);
        PressValveOutputBlock.validator.validate(block);
        return block;
    }
}
