package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.AnalogMathBlock;

/**
 * Default analog math block from which DefaultBlocks clones the blocks it reads. Single shared
 * instance, created on the first getInstance call.
 */
public class ArithmeticBlockRegistry extends AbstractBlock
{
   private static ArithmeticBlockRegistry instance;

   public static ArithmeticBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new ArithmeticBlockRegistry();
      }
      return instance;
   }

   private ArithmeticBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new AnalogMathBlock(DefaultBlocks.getBlockManager(), new AnalogMathFunctionBuilder(AnalogMathFunctionType.ADDITION).build(), false, (byte) -1, -1)
      };
   }
}
