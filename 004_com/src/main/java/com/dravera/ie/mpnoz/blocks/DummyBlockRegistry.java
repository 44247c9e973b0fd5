package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.InputDummyTagBlock;
import com.dravera.ie.mpnoz.blocks2.OutputDummyBlock;
import java.util.ArrayList;

/**
 * Default input and output dummy blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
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
    		  new OutputDummyBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, new ArrayList<>())
      };
   }
}
