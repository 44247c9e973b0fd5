/*
 * Declares a MonitoredSwitch variant that reports its block type as E_STOP. All switch behaviour,
 * byte storage and constructor handling come from the superclass.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopBlock extends MonitoredSwitch {

   private static final long serialVersionUID = 5016630419789163133L;

   public EStopBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(blockM, id, address, cstStrings,physicalModuleID);
   }

   public EStopBlock(byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(id, address, cstStrings,physicalModuleID);
   }

   public EStopBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.E_STOP;
   }

   @Override
   protected TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Rebuilds the block from its raw arrays with the byte-array constructor and passes it, with
      // the workspace, to the inherited function-block helper. This way a copy keeps this subclass
      // and its E_STOP type.
      return createGenericFunctionBlock(new EStopBlock(blockM, bytes, cstMs), blockM);
   }
}
