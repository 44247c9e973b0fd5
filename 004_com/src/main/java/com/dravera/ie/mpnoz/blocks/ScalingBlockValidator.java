/*
 * Implements BlockValidator for AnalogScalingBlock; validate returns without reading or changing
 * the block.
 */
package com.dravera.ie.mpnoz.blocks;

final class ScalingBlockValidator implements BlockValidator<AnalogScalingBlock>
{
  @Override
  public void validate(AnalogScalingBlock target) {}
}
