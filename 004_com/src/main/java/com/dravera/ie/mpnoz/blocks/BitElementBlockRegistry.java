package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.DiagnosticBitBlock;

/**
 * Default diagnostic bit blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class BitElementBlockRegistry extends AbstractBlock
{
   private static BitElementBlockRegistry instance;

   public static BitElementBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new BitElementBlockRegistry();
      }
      return instance;
   }

   private BitElementBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new DiagnosticBitBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1)
      };
   }
}
