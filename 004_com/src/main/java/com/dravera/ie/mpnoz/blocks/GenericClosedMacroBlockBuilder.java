/*
 * Gathers per-input and per-output negation flags for a closed macro block, then builds the block
 * from itself and runs the block's validator on it.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the closed macro block and builds the {@link MacroBlock}.
 */
public class GenericClosedMacroBlockBuilder extends BlockConfig implements BlockBuilder5<MacroBlock>
{
    /**
     * Both arrays start empty rather than null; the setters keep the caller's array itself, so
     * later changes to it reach this builder.
     */
    boolean[] _inputNegationData = new boolean[0];
    boolean[] _outputNegationData = new boolean[0];

    public GenericClosedMacroBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        super(blockType, x, y);
    }

    public GenericClosedMacroBlockBuilder inputNegationData(boolean[] value)
    {
        _inputNegationData = value;
        return this;
    }

    public GenericClosedMacroBlockBuilder outputNegationData(boolean[] value)
    {
        _outputNegationData = value;
        return this;
    }

    @Override
    public MacroBlock build()
    {
        final MacroBlock block = new MacroBlock(this);
        MacroBlock.validator.validate(block);
        return block;
    }
}
