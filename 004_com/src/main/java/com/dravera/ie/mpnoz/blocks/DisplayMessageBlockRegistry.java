package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.DisplayMessageMb1Block;
import com.dravera.ie.mpnoz.blocks2.DisplayMessageBlock;

/**
 * Default display message blocks (mB0 and mB1) from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class DisplayMessageBlockRegistry extends AbstractBlock
{
   private static DisplayMessageBlockRegistry instance;

   public static DisplayMessageBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new DisplayMessageBlockRegistry();
      }
      return instance;
   }

   private DisplayMessageBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new DisplayMessageBlock(DefaultBlocks.getBlockManager(), (byte) -1, false, (byte) -1, -1),
    		  new DisplayMessageMb1Block(DefaultBlocks.getBlockManager(), (byte) -1, false, (byte) -1, -1)
      };
   }
}
