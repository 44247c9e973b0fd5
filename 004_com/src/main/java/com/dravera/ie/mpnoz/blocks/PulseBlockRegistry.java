package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

/**
 * Default pulse blocks from which DefaultBlocks clones the blocks it reads. It holds none: the blocks that take
 * the test pulses (the safety mats of PulseBlockFactory) stand in SafetyMatBlockFactory, and DefaultBlocks takes
 * each block class once. Single shared instance, created on the first getInstance call.
 */
public class PulseBlockRegistry extends AbstractBlock
{
   private static PulseBlockRegistry instance;

   public static PulseBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new PulseBlockRegistry();
      }
      return instance;
   }

   private PulseBlockRegistry()
   {
      _blocks = new BlockStream[] {};
   }
}
