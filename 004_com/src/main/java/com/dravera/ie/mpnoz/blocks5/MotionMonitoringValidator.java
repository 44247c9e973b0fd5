package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

/**
 * Validator for motion monitoring blocks; performs no checks.
 *
 */
final class MotionMonitoringValidator implements BlockValidator<SmartMotionMonitorBlock> {

  /**
   * Accepts every block; no condition here makes validation fail.
   */
  @Override
  public void validate(SmartMotionMonitorBlock block) {
  }
  
}
