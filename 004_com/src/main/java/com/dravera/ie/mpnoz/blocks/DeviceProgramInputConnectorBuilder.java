/*
 * Takes the input connector's type, position, input name and safe flag, all fixed at construction,
 * and builds the connector, then checks it with its validator.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the device program input connector and builds the {@link DeviceProgramInputConnector}.
 */
public class DeviceProgramInputConnectorBuilder extends BlockConfig implements BlockBuilder5<DeviceProgramInputConnector>
{
    final String _input;
    final boolean _isSafe;

    public DeviceProgramInputConnectorBuilder(SafetyBlockType blockType, int x, int y, String input, boolean isSafe)
    {
        super(blockType, x, y);
        _input = input;
        _isSafe = isSafe;
    }

    @Override
    public DeviceProgramInputConnector build()
    {
        // The connector is built first because the validator checks the block, not the builder.
        final DeviceProgramInputConnector block = new DeviceProgramInputConnector(this);
        DeviceProgramInputConnector.validator.validate(block);
        return block;
    }
}
