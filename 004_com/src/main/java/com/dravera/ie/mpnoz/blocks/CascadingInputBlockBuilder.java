/*
 * Gathers the cascading copy block's type, position, input name and output negation flag, then
 * hands itself to the block constructor.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the cascading copy block and builds the {@link CascadingCopyBlock}.
 */
public class CascadingInputBlockBuilder extends BlockConfig implements BlockBuilder5<CascadingCopyBlock>
{
    final String _input;
    /**
     * The output stays plain unless isOutputNegated(true) is called.
     */
    boolean _isOutputNegated = false;

    public CascadingInputBlockBuilder(SafetyBlockType blockType, int x, int y, String input)
    {
        super(blockType, x, y);
        _input = input;
    }

    public CascadingInputBlockBuilder isOutputNegated(boolean value)
    {
        _isOutputNegated = value;
        return this;
    }

    @Override
    public CascadingCopyBlock build()
    {
        // No validator runs on the block before it is returned.
        return new CascadingCopyBlock(this);
    }
}
