package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * Collects the settings of the switch (input device) block; it has one input per given terminal and builds the {@link SwitchBlock}.
 */
public class BlockBuilder4 extends BlockConfig implements BlockBuilder5<SwitchBlock>
{
    final List<String> _inputs;
    MonitorMode _resetType = MonitorMode.AUTOMATIC_AS;
    boolean _isStandardResetOn = false;
    boolean _startupTest = false;
    byte _switchType = 0;
    boolean _withSimultaneity = false;
    boolean _isUserDefinedBlock = false;
    int _userDefinedBlockId = 0;
    String _userDefinedBlockName = "";
    boolean _suppressTestPulses = false;
    boolean _withFilterTime = false;
    short _bounceDuration = 0;
    boolean _deactivationOn = false;

    public BlockBuilder4(SafetyBlockType blockType, int x, int y, List<String> inputs)
    {
        super(blockType, x, y);
        _inputs = inputs;
        _numInputs = inputs.size();
    }

    public BlockBuilder4 switchType(byte value)
    {
        _switchType = value;
        return this;
    }

    public BlockBuilder4 resetType(MonitorMode value)
    {
        _resetType = value;
        return this;
    }

    public BlockBuilder4 withStandardReset(boolean value)
    {
        _isStandardResetOn = value;
        return this;
    }

    public BlockBuilder4 startupTest(boolean value)
    {
        _startupTest = value;
        return this;
    }

    public BlockBuilder4 withSimultaneity(boolean value)
    {
        _withSimultaneity = value;
        return this;
    }

    public BlockBuilder4 isUserDefinedBlock(boolean value)
    {
        _isUserDefinedBlock = value;
        return this;
    }

    public BlockBuilder4 userDefinedBlockId(int value)
    {
        _userDefinedBlockId = value;
        return this;
    }

    public BlockBuilder4 userDefinedBlockName(String value)
    {
        _userDefinedBlockName = value;
        return this;
    }

    public BlockBuilder4 suppressTestPulses(boolean value)
    {
        _suppressTestPulses = value;
        return this;
    }

    public BlockBuilder4 withFilterTime(boolean value)
    {
        _withFilterTime = value;
        return this;
    }

    public BlockBuilder4 bounceDuration(short value)
    {
        _bounceDuration = value;
        return this;
    }

    public BlockBuilder4 deactivationOn(boolean value)
    {
        _deactivationOn = value;
        return this;
    }

    @Override
    public SwitchBlock build()
    {
        final SwitchBlock block = new SwitchBlock(this);
        SwitchBlock.VALIDATOR.validate(block);
        return block;
    }
}
