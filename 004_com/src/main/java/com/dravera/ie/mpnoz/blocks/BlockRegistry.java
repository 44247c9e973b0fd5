/*
 * Lazily created single instance whose _blocks array holds two analog function blocks, one from
 * each of two packages, both built on the default block manager.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.j.a.a.blocks.AnalogFunctionBlock;

import java.util.ArrayList;

public class BlockRegistry extends AbstractBlock
{
   private static BlockRegistry instance;

   public static BlockRegistry getInstance()
   {
      // Created on the first call and reused afterwards.
      if (instance == null)
      {
         instance = new BlockRegistry();
      }
      return instance;
   }

   private BlockRegistry()
   {
      // Both entries share this empty hardware list and are built with -1 arguments and
      // MonitorMode.NONE.
      ArrayList<String> listOfHw = new ArrayList<>();
      _blocks = new BlockStream[] {
    		  new AnalogFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, MonitorMode.NONE, listOfHw, -1, -1),
    		  new com.dravera.ie.mpnoz.analog.blocks.AnalogFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, MonitorMode.NONE, listOfHw)
      };
   }
}
