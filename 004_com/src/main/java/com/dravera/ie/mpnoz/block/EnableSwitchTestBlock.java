/*
 * Declares an AutomaticAsBlock variant that reports its block type as ENABLE_SWITCH. The field
 * constructors forward the simultaneity flag, the module ID and the test-pulse-suppression flag
 * unchanged. The byte-array constructor lets the superclass restore everything from the arrays.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchTestBlock extends AutomaticAsBlock {

   private static final long serialVersionUID = -3289410478926701127L;

   public EnableSwitchTestBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings,
                                boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(blockM, id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public EnableSwitchTestBlock(byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(id, address, cstStrings, simultanety, physicalModuleID,useTestPulseSuppression);
   }

   public EnableSwitchTestBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.ENABLE_SWITCH;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Rebuilding through this class's byte-array constructor keeps the ENABLE_SWITCH type on the
      // copy. The copy and the workspace then go to the inherited function-block helper.
      return createGenericFunctionBlock(new EnableSwitchTestBlock(blockM, bytes, cstMs), blockM);
   }

}
