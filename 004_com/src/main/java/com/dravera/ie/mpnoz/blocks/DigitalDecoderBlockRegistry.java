package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.DigitalDecoderBlock;

/**
 * Default digital decoder blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class DigitalDecoderBlockRegistry extends AbstractBlock
{
   private static DigitalDecoderBlockRegistry instance;

   public static DigitalDecoderBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new DigitalDecoderBlockRegistry();
      }
      return instance;
   }

   private DigitalDecoderBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new DigitalDecoderBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1)
      };
   }
}
