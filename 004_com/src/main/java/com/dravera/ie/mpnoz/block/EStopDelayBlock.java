/*
 * Declares an AutomaticAsLhsBlock variant that reports its block type as E_STOP. The field
 * constructors pass the simultaneity flag, the module ID and the test-pulse-suppression flag
 * straight to the superclass. The byte-array constructor leaves all restoring to the superclass.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopDelayBlock extends AutomaticAsLhsBlock {

   private static final long serialVersionUID = -6074645452699382537L;

   public EStopDelayBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(blockM, id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public EStopDelayBlock(byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public EStopDelayBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.E_STOP;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // The copy is built from the raw arrays as this subclass, so it keeps the E_STOP type. It is
      // then handed, with the workspace, to the inherited function-block helper.
      return createGenericFunctionBlock(new EStopDelayBlock(blockM, bytes, cstMs), blockM);
   }

}
