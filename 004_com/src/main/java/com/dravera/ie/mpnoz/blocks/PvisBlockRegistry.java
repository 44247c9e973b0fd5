package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.CollectivePvisBlock;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;

/**
 * Default collective PVIS blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class PvisBlockRegistry extends AbstractBlock
{
   private static PvisBlockRegistry instance;

   public static PvisBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new PvisBlockRegistry();
      }
      return instance;
   }

   private PvisBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new CollectivePvisBlock(DefaultBlocks.getBlockManager(), new PvisConfiguration(), 0, false, (byte) -1, -1)
      };
   }
}
