package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * ManualNsNcBlock variant reported as E_STOP (the manual reset E-stop of block factory 5). The byte-array constructor takes its two arrays in
 * the same order the clone passes them.
 */
public class EStopSimpleBlock extends ManualNsNcBlock {

   private static final long serialVersionUID = -787944049515377615L;

   public EStopSimpleBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(blockM, id, address, cstStrings,physicalModuleID);
   }

   public EStopSimpleBlock(byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(id, address, cstStrings,physicalModuleID);
   }

   public EStopSimpleBlock(BlockWorkspace blockM, byte[] bytesA, byte[] bytesB) {
      super(blockM, bytesA, bytesB);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.E_STOP;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytesA, byte[] bytesB) {
      // Rebuilds the block from both byte arrays, then passes it to createGenericFunctionBlock
      // with the given manager.
      return createGenericFunctionBlock(new EStopSimpleBlock(blockM, bytesA, bytesB), blockM);
   }

}
