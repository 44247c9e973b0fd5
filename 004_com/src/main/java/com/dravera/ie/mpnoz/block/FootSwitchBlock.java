/*
 * Declares a MonitoredSwitch variant that reports its block type as FOOT_SWITCH. Every constructor
 * forwards its arguments to the superclass without change.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchBlock extends MonitoredSwitch {

   private static final long serialVersionUID = -6776921760997274312L;

   public FootSwitchBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(blockM, id, address, cstStrings,physicalModuleID);
   }

   public FootSwitchBlock(byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(id, address, cstStrings,physicalModuleID);
   }

   public FootSwitchBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Recreating the block through this class keeps the FOOT_SWITCH type on the copy. The new
      // block and the workspace are passed to the inherited function-block helper.
      return createGenericFunctionBlock(new FootSwitchBlock(blockM, bytes, cstMs), blockM);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.FOOT_SWITCH;
   }



}
