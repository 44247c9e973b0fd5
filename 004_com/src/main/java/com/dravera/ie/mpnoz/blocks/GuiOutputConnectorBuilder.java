package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the macro output connector and builds the {@link MacroOutputConnector}.
 */
public class GuiOutputConnectorBuilder extends BlockConfig implements BlockBuilder5<MacroOutputConnector>
{
    final String _output;
    final boolean _isSafe;

    public GuiOutputConnectorBuilder(SafetyBlockType blockType, int x, int y, String output, boolean isSafe)
    {
        super(blockType, x, y);
        _output = output;
        _isSafe = isSafe;
    }

    @Override
    public MacroOutputConnector build()
    {
        return new MacroOutputConnector(this);
    }
}
