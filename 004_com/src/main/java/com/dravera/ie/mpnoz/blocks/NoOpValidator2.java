package com.dravera.ie.mpnoz.blocks;

/**
 * This implementation takes a no-op approach
 *
 */
public class NoOpValidator2<T extends TableBlock2> implements BlockValidator<T>
{

   /**
    * Does nothing, really.
    */
   @Override
   public void validate(T block)
   {
      // No-op

   }

}
