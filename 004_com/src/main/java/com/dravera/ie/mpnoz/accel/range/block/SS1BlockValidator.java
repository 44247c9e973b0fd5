/*
 * Validator for SS1 monitoring blocks that accepts every block without any checks.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class SS1BlockValidator implements BlockValidator<SS1MonitoringBlock> {
  @Override
  public void validate(SS1MonitoringBlock block) {
    // no validation required
  }

}
