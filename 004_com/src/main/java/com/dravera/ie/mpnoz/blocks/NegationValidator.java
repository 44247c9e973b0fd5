/*
 * Rejects a block whose input negation array is shorter than its input count with
 * IllegalArgumentException; a null array passes unchecked.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class NegationValidator implements BlockValidator<NegatableLogicBlock> {

    @Override
    public void validate(final NegatableLogicBlock block) {

        if (block.getInputNegation() != null) {
            Preconditions.checkArgument(block.getInputNegation().length >= block._numInputs,
                    "The number of negatable inputs (" + block.getInputNegation().length
                            + ") must be >= the number of inputs (" + block._numInputs + ")");
        }
    }
}
