/*
 * Gathers the message ID and input negation of a display message block, then constructs and
 * validates the block.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.Arrays;

/**
 * Collects the settings of the display message block and builds the {@link UserMessageBlock}.
 */
public class UserMessageBlockBuilder extends BlockConfig implements BlockBuilder5<UserMessageBlock>
{
    final byte _messageId;
    final boolean[] _inputNegationData;

    public UserMessageBlockBuilder(SafetyBlockType blockType, int x, int y, byte messageId)
    {
        super(blockType, x, y);
        _messageId = messageId;
        // Sized from _numInputs as BlockConfig's constructor leaves it, since this constructor
        // does not set it.
        _inputNegationData = new boolean[_numInputs];
    }

    public UserMessageBlockBuilder withInputNegated(boolean negated)
    {
        // Sets every input to the same negation; per-input values cannot be given here.
        Arrays.fill(_inputNegationData, negated);
        return this;
    }

    @Override
    public UserMessageBlock build()
    {
        final UserMessageBlock block = new UserMessageBlock(this);
        UserMessageBlock.VALIDATOR.validate(block);
        return block;
    }
}
