/*
 * Holds a PSEN block's mode, its per-actuator request flags and its detection times. The
 * constructor derives the default flags from the mode, and chained setters then change requests
 * and times. Build constructs the block from this builder and validates it.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the PSEN element and builds the {@link PsenBlock2}. The mode decides which request inputs and outputs the block has: one actuator only the OSSD1-and-OSSD2 ones, two actuators only the OSSD1 and OSSD2 ones, three actuators all.
 */
public class GenericBlockBuilder4 extends BlockConfig implements BlockBuilder5<PsenBlock2>
{
    final PsenMode psenMode;
    int _OSSD1AndOSSD2DetectionTime;
    int _OSSD1DetectionTime;
    int _OSSD2DetectionTime;
    boolean _reqActuatorOSSD1AndOSSD2Enabled;
    boolean _reqActuatorOSSD1Enabled;
    boolean _reqActuatorOSSD2Enabled;
    /**
     * Output flags are final and fixed by the mode; only the request flags and times can change
     * after construction.
     */
    final boolean _outputActuatorOSSD1AndOSSD2Enabled;
    final boolean _outputActuatorOSSD1Enabled;
    final boolean _outputActuatorOSSD2Enabled;

    public GenericBlockBuilder4(SafetyBlockType blockType, int x, int y, PsenMode mode)
    {
        super(blockType, x, y);
        psenMode = mode;
        // combined is false only for TwoActuators and single is false only for OneActuator, so any
        // other mode enables both groups.
        final boolean combined = mode != PsenMode.TwoActuators;
        final boolean single = mode != PsenMode.OneActuator;
        _reqActuatorOSSD1AndOSSD2Enabled = combined;
        _outputActuatorOSSD1AndOSSD2Enabled = combined;
        _reqActuatorOSSD1Enabled = single;
        _outputActuatorOSSD1Enabled = single;
        _reqActuatorOSSD2Enabled = single;
        _outputActuatorOSSD2Enabled = single;
    }

    /**
     * Overwrites the request flag the constructor derived from the mode and sets the time in one
     * call; the matching output flag stays as the mode fixed it.
     */
    public GenericBlockBuilder4 withActuatorOSSD1AndOSSD2(boolean request, int detectionTime)
    {
        _reqActuatorOSSD1AndOSSD2Enabled = request;
        _OSSD1AndOSSD2DetectionTime = detectionTime;
        return this;
    }

    public GenericBlockBuilder4 withActuatorOSSD1(boolean request, int detectionTime)
    {
        _reqActuatorOSSD1Enabled = request;
        _OSSD1DetectionTime = detectionTime;
        return this;
    }

    public GenericBlockBuilder4 withActuatorOSSD2(boolean request, int detectionTime)
    {
        _reqActuatorOSSD2Enabled = request;
        _OSSD2DetectionTime = detectionTime;
        return this;
    }

    /**
     * Changes only the detection time and keeps whatever request flag the mode or an earlier call
     * set.
     */
    public GenericBlockBuilder4 withActuatorOSSD1AndOSSD2DetectionTime(int value)
    {
        _OSSD1AndOSSD2DetectionTime = value;
        return this;
    }

    public GenericBlockBuilder4 withActuatorOSSD1DetectionTime(int value)
    {
        _OSSD1DetectionTime = value;
        return this;
    }

    public GenericBlockBuilder4 withActuatorOSSD2DetectionTime(int value)
    {
        _OSSD2DetectionTime = value;
        return this;
    }

    @Override
    public PsenBlock2 build()
    {
        final PsenBlock2 block = new PsenBlock2(this);
        PsenBlock2.VALIDATOR.validate(block);
        return block;
    }
}
