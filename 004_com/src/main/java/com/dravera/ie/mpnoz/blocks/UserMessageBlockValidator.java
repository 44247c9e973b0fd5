/*
 * Checks a UserMessageBlock before use. When its input negation array is present, the array must
 * have at least one entry per input, otherwise Preconditions throws IllegalArgumentException with
 * both sizes in the message.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class UserMessageBlockValidator implements BlockValidator<UserMessageBlock>
{
 @Override
 public void validate(UserMessageBlock inputObject)
 {
  if(inputObject.getInputNegation() != null)
  {
   Preconditions.checkArgument(
           inputObject.getInputNegation().length >= inputObject._numInputs,
           "The number of negatable inputs (" + inputObject.getInputNegation().length
                   + ") must be >= the number of inputs (" + inputObject._numInputs + ")");
  }
 }
}
