package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.CascadingCopyInputBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingOutputForSmartModuleBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingOutputMoutBlock;
import java.util.ArrayList;

/**
 * Default cascading input and output blocks from which DefaultBlocks clones the blocks it reads. Single shared instance,
 * created on the first getInstance call.
 */
public class CascadingBlockRegistry extends AbstractBlock
{
   private static CascadingBlockRegistry instance;

   public static CascadingBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new CascadingBlockRegistry();
      }
      return instance;
   }

   private CascadingBlockRegistry()
   {
      _blocks = new BlockStream[] {
    		  new CascadingCopyInputBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, new ArrayList<>(), false),
    		  new CascadingOutputForSmartModuleBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1),
    		  new CascadingOutputMoutBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1)
      };
   }
}
