package com.dravera.ie.mpnoz.blocks;

/**
 * Validator for {@link AnalogRangeBlock}.
 */
final class AnalogRangeBlockValidator implements BlockValidator<AnalogRangeBlock> {
  /**
   * Every block is accepted, and nothing is checked.
   */
  @Override
  public void validate(AnalogRangeBlock block) {
    // nothing to validate
  }
}
