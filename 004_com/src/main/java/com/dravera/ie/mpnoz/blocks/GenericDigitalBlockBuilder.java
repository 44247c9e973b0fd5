/*
 * Gathers which coder inputs are enabled, held as a bit set, and whether the error output is used.
 * Build then constructs the block from itself without validation.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.BitSet;

/**
 * Collects the settings of the digital coder element and builds the {@link GenericDigitalBlock}.
 */
public class GenericDigitalBlockBuilder extends BlockConfig implements BlockBuilder5<GenericDigitalBlock>
{
    BitSet _inputsEnabled = new BitSet();
    /**
     * The field is a boxed Boolean that starts as FALSE, and withErrorOutput autoboxes its
     * primitive argument, so the setter never leaves it null.
     */
    Boolean _errorOutput = Boolean.FALSE;

    public GenericDigitalBlockBuilder(SafetyBlockType blockType, int x, int y)
    {
        super(blockType, x, y);
    }

    public GenericDigitalBlockBuilder withInputsEnabled(BitSet value)
    {
        _inputsEnabled = value;
        return this;
    }

    public GenericDigitalBlockBuilder withErrorOutput(boolean value)
    {
        _errorOutput = value;
        return this;
    }

    @Override
    public GenericDigitalBlock build()
    {
        return new GenericDigitalBlock(this);
    }
}
