package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Declares an AbstractSafetyGateMonitoredReset variant that reports its block type as E_STOP. The
 * constructor without a workspace also applies the test-pulse-suppression flag itself after the
 * superclass has finished.
 */
public class EStopTestPulseBlock extends AbstractSafetyGateMonitoredReset {

   private static final long serialVersionUID = 8024699371667371710L;

   public EStopTestPulseBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(blockM, id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public EStopTestPulseBlock(byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
      // The flag was already passed to the superclass; this call applies it again once
      // construction is done. The workspace constructor does not make this extra call.
      this.setTestPulseSuppression(useTestPulseSuppression);
   }

   public EStopTestPulseBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.E_STOP;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Recreates the block through the byte-array constructor, so the copy keeps this class. It
      // then goes, with the workspace, to the inherited function-block helper.
      return createGenericFunctionBlock(new EStopTestPulseBlock(blockM, bytes, cstMs), blockM);
   }

}
