package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.DiagnosticPointBlock2;

/**
 * Default diagnostic point blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class DiagnosticPointBlockRegistry extends AbstractBlock
{
   private static DiagnosticPointBlockRegistry instance;

   public static DiagnosticPointBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new DiagnosticPointBlockRegistry();
      }
      return instance;
   }

   private DiagnosticPointBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new DiagnosticPointBlock2(DefaultBlocks.getBlockManager(), -1, (byte) -1, -1)
      };
   }
}
