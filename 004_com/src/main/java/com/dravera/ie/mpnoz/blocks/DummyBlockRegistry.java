package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.InputDummyTagBlock;
import java.util.ArrayList;

/**
 * Default input dummy block and closed macro block (module ID 0xF0, the block a closed macro takes in its program's
 * table) from which DefaultBlocks clones the blocks it reads (the output dummy block takes the
 * table cell, module ID 0xFE and type 0, of the macro output connector that DummyBlockFactory holds). Single shared
 * instance, created on the first getInstance call.
 */
public class DummyBlockRegistry extends AbstractBlock
{
   private static DummyBlockRegistry instance;

   public static DummyBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new DummyBlockRegistry();
      }
      return instance;
   }

   private DummyBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new InputDummyTagBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, new ArrayList<>()),
    		  new ClosedMacroBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1)
      };
   }
}
