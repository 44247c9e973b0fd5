/*
 * Declares an NcLhsMb0Block variant that reports its block type as ENABLE_SWITCH. All three
 * constructors pass their arguments straight to the superclass.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchShortBlock extends NcLhsMb0Block {

   public EnableSwitchShortBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(blockM, id, address, cstStrings,physicalModuleID);
   }

   public EnableSwitchShortBlock(byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(id, address, cstStrings,physicalModuleID);
   }

   public EnableSwitchShortBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // The copy is rebuilt from the raw arrays as this subclass, so it keeps ENABLE_SWITCH. It is
      // finished by the inherited function-block helper, which also receives the workspace.
      return createGenericFunctionBlock(new EnableSwitchShortBlock(blockM, bytes, cstMs), blockM);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.ENABLE_SWITCH;
   }


}
