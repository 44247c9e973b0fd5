/*
 * Checks a press block's option flags against its type and throws IllegalArgumentException through
 * Preconditions on the first conflict found; PressBlockBuilder.build() calls it on every new
 * block.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class PressBlockValidator implements BlockValidator<GenericPressBlock> {


  @Override
  public void validate(GenericPressBlock block) {
    SafetyBlockType blockType = block.getBlockType();
    // Setup mode has no RUNUP or EN3 button in GenericPressBlock's input map, so both options must
    // stay off.
    if (blockType == SafetyBlockType.PRESS_BLOCK_SETUP_MODE) {
      Preconditions.checkArgument(!block.isRunUpCamEnabled(), "Run Up Cam is invalid for " + blockType);
      Preconditions.checkArgument(!block.isEN3SafetyEnableOperationEnabled(), 
    		  "EN3 Safety Enable Operation is invalid for " + blockType);
    }
    
    if (blockType == SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE) {
      Preconditions.checkArgument(block.isSingleStrokeProtectionEnabled(), "No SingleStrokeProtection is invalid for " + blockType);
    }

    // Automatic mode lists no EN3 button either, but run-up cam is allowed here.
    if (blockType == SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE) {
      Preconditions.checkArgument(block.isSingleStrokeProtectionEnabled(), "No SingleStrokeProtection is invalid for " + blockType);
      Preconditions.checkArgument(!block.isEN3SafetyEnableOperationEnabled(), 
    		  "EN3 Safety Enable Operation is invalid for " + blockType);
    }

  }
}
