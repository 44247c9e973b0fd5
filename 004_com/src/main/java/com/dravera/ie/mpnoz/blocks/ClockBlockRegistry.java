package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

/**
 * Default clock (test pulse) blocks from which DefaultBlocks clones the blocks it reads. It holds none: the
 * safety mats that take the test pulses stand in SafetyMatBlockFactory and PulseBlockFactory, the test pulse
 * E-stop in BlockFactory5 and the pulse generator in PulseDelayTimerBlockCatalog.
 * Single shared instance, created on the first getInstance call.
 */
public class ClockBlockRegistry extends AbstractBlock
{
   private static ClockBlockRegistry instance;

   public static ClockBlockRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new ClockBlockRegistry();
      }
      return instance;
   }

   private ClockBlockRegistry()
   {
      _blocks = new BlockStream[] {};
   }
}
