package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the device program output connector and builds the {@link DeviceProgramOutputConnector}.
 */
public class DeviceProgramOutputConnectorBuilder extends BlockConfig implements BlockBuilder5<DeviceProgramOutputConnector>
{
    final String _output;
    final boolean _isSafe;

    public DeviceProgramOutputConnectorBuilder(SafetyBlockType blockType, int x, int y, String output, boolean isSafe)
    {
        super(blockType, x, y);
        _output = output;
        _isSafe = isSafe;
    }

    @Override
    public DeviceProgramOutputConnector build()
    {
        return new DeviceProgramOutputConnector(this);
    }
}
