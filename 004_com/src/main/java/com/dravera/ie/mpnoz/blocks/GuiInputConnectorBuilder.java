/*
 * Holds the input name, safe flag and placement of a macro input connector and turns them into a
 * checked block.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the macro input connector and builds the {@link MacroInputConnectorBlock}.
 */
public class GuiInputConnectorBuilder extends BlockConfig implements BlockBuilder5<MacroInputConnectorBlock>
{
    final String _input;
    final boolean _isSafe;

    public GuiInputConnectorBuilder(SafetyBlockType blockType, int x, int y, String input, boolean isSafe)
    {
        super(blockType, x, y);
        _input = input;
        _isSafe = isSafe;
    }

    @Override
    public MacroInputConnectorBlock build()
    {
        final MacroInputConnectorBlock block = new MacroInputConnectorBlock(this);
        // The validator checks the constructed block, so it can only run after construction.
        MacroInputConnectorBlock.validator.validate(block);
        return block;
    }
}
