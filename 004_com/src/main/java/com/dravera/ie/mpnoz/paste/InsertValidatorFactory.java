/*
 * Holds one shared basic validator and one shared positional validator, created at class load, so
 * callers share their message buffers.
 */
package com.dravera.ie.mpnoz.paste;

public class InsertValidatorFactory {

  private static InsertBlocksValidator basicValidator = new BasicInsertValidator();
  private static InsertBlocksValidator positionalValidator = new PositionalInsertValidator();

  public static InsertBlocksValidator getBasicValidator() {
    return basicValidator;
  }

  public static InsertBlocksValidator getPositionalValidator()
  {
    return positionalValidator;
  }

}
