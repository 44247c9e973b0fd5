package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

/**
 * Validates that the number of inputs equals what is expected,
 * including the factor of auto-reset functionality.
 *
 */

final class InputCountValidator implements BlockValidator<AnalogPlausibilityBlock>
{

  @Override
  public void validate(AnalogPlausibilityBlock block)
  {
    // Two measurement inputs always, plus the reset input unless auto-reset is on.
    int expectedInputs =  2 + (block._withAutoReset ? 0 : 1);
    // Throws IllegalArgumentException on a mismatch; it reports both counts.
    Preconditions.checkArgument(expectedInputs == block._numInputs, "The number of inputs ("+block._numInputs+") does not match the expected size ("+expectedInputs+")");
  }

}
