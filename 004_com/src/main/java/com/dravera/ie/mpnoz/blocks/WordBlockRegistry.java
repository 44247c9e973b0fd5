package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.DiagnosticWordBlock;

/**
 * Default diagnostic word blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class WordBlockRegistry extends AbstractBlock
{
   private static WordBlockRegistry instance;

   public static WordBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new WordBlockRegistry();
      }
      return instance;
   }

   private WordBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new DiagnosticWordBlock(DefaultBlocks.getBlockManager(), (byte) -1, (byte) -1, (byte) -1, -1)
      };
   }
}
