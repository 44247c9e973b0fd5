/*
 * Gathers the debounce input block's type, position and input name, plus output negation, a
 * software debounce time and a hardware filter time, each time paired with its own enable flag.
 * The builder is passed to the block constructor, and the result is checked by the block's
 * validator.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the copy module input block (software debounce and hardware filter times) and builds the {@link DebounceInputBlock}.
 */
public class CopyModuleInputBlockBuilder extends BlockConfig implements BlockBuilder5<DebounceInputBlock>
{
    final String _input;
    boolean _isOutputNegated = false;
    boolean _withFilterTime = false;
    /**
     * bounceDuration and withFilterTime are separate calls, so setting a time does not turn its
     * flag on, and the same holds for the hardware filter pair.
     */
    short _bounceDuration = 0;
    boolean _withHardwareFilterTime = false;
    short hardwareFilterTime = 0;

    public CopyModuleInputBlockBuilder(SafetyBlockType blockType, int x, int y, String input)
    {
        super(blockType, x, y);
        _input = input;
    }

    public CopyModuleInputBlockBuilder isOutputNegated(boolean value)
    {
        _isOutputNegated = value;
        return this;
    }

    public CopyModuleInputBlockBuilder withFilterTime(boolean value)
    {
        _withFilterTime = value;
        return this;
    }

    public CopyModuleInputBlockBuilder bounceDuration(short value)
    {
        _bounceDuration = value;
        return this;
    }

    public CopyModuleInputBlockBuilder withHardwareFilterTime(boolean value)
    {
        _withHardwareFilterTime = value;
        return this;
    }

    public CopyModuleInputBlockBuilder hardwareFilterTime(short value)
    {
        hardwareFilterTime = value;
        return this;
    }

    @Override
    public DebounceInputBlock build()
    {
        final DebounceInputBlock block = new DebounceInputBlock(this);
        DebounceInputBlock.VALIDATOR.validate(block);
        return block;
    }
}
