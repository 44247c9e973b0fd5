/*
 * Declares an NcLhsMb0Block variant that reports its block type as E_STOP. Each constructor
 * forwards its arguments unchanged, so all stored data comes from the superclass.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopCounterBlock extends NcLhsMb0Block {

   private static final long serialVersionUID = -18799695250497461L;

   public EStopCounterBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(blockM, id, address, cstStrings,physicalModuleID);
   }

   public EStopCounterBlock(byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(id, address, cstStrings,physicalModuleID);
   }

   public EStopCounterBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Rebuilding through this class's own byte-array constructor means the copy still reports
      // E_STOP. The workspace goes to the inherited function-block helper.
      return createGenericFunctionBlock(new EStopCounterBlock(blockM, bytes, cstMs), blockM);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.E_STOP;
   }
}
