package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.DigitalCoderBlock;

/**
 * Default digital coder blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class DigitalCoderBlockRegistry extends AbstractBlock
{
   private static DigitalCoderBlockRegistry instance;

   public static DigitalCoderBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new DigitalCoderBlockRegistry();
      }
      return instance;
   }

   private DigitalCoderBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new DigitalCoderBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1)
      };
   }
}
