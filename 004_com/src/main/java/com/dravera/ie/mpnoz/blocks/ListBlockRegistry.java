package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

/**
 * Default list blocks from which DefaultBlocks clones the blocks it reads. It holds none: the text list block
 * takes the table cell (module ID 0xFE, type 0) of the macro output connector that DummyBlockFactory holds.
 * Single shared instance, created on the first getInstance call.
 */
public class ListBlockRegistry extends AbstractBlock
{
   private static ListBlockRegistry instance;

   public static ListBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new ListBlockRegistry();
      }
      return instance;
   }

   private ListBlockRegistry()
   {
      _blocks = new BlockStream[] {};
   }
}
