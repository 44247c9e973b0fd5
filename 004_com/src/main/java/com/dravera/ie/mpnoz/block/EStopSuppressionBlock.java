/*
 * Declares an NcNsBlock variant that reports its block type as E_STOP. Simultaneity, module ID and
 * test-pulse suppression are handled only by the superclass, which receives them unchanged from
 * the field constructors.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopSuppressionBlock extends NcNsBlock {

   private static final long serialVersionUID = -5992966547337781771L;

   public EStopSuppressionBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(blockM, id, address, cstStrings, simultanety, physicalModuleID,useTestPulseSuppression);

   }

   public EStopSuppressionBlock(byte id, int address, List<String> cstStrings, boolean simultanety, short physicalModuleID, boolean useTestPulseSuppression) {
      super(id, address, cstStrings, simultanety,physicalModuleID, useTestPulseSuppression);
   }

   public EStopSuppressionBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.E_STOP;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Recreates the block from its two arrays through this class, so the E_STOP type survives
      // copying. The result is passed, with the workspace, to the inherited function-block helper.
      return createGenericFunctionBlock(new EStopSuppressionBlock(blockM, bytes, cstMs), blockM);
   }

}
