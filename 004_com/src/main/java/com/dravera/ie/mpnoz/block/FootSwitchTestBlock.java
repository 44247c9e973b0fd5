/*
 * Declares an AbstractSafetyGateMonitoredReset variant that reports its block type as FOOT_SWITCH.
 * The simultaneity flag, the module ID and the test-pulse-suppression flag all go to the
 * superclass unchanged. The byte-array constructor leaves all restoring to the superclass.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchTestBlock extends AbstractSafetyGateMonitoredReset {

   private static final long serialVersionUID = -6131184133597871259L;

   public FootSwitchTestBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings,
                              boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(blockM, id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public FootSwitchTestBlock(byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public FootSwitchTestBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.FOOT_SWITCH;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // The copy is built from the raw arrays as this subclass, so it keeps FOOT_SWITCH. It then
      // goes, with the workspace, to the inherited function-block helper.
      return createGenericFunctionBlock(new FootSwitchTestBlock(blockM, bytes, cstMs), blockM);
   }

}
