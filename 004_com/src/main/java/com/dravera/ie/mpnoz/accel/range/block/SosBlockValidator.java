package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

/**
 * {@link BlockValidator} for the
 * {@link SafeOperatingStopBlock}; it performs no checks.
 *
 * @see SafeOperatingStopBlock
 */
final class SosBlockValidator implements BlockValidator<SafeOperatingStopBlock>
{

    SosBlockValidator()
    {
    }


    /**
     * This performs no checks, so every block passes validation unchanged.
     */
    @Override
    public void validate(final SafeOperatingStopBlock safeOpStopBlk)
    {
    }
}
