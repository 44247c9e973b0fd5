/*
 * Each of the three constructors forwards its arguments to NcTMb0Block unchanged, and cloneBlock
 * rebuilds copies through the byte-array constructor. A copy therefore stays an instance of this
 * class.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * NcTMb0Block variant reported as ENABLE_SWITCH. All switch behaviour comes from the
 * superclass.
 */
public class EnableSwitchSimpleBlock extends NcTMb0Block {

   private static final long serialVersionUID = 8114420210827828924L;

   public EnableSwitchSimpleBlock(BlockWorkspace blockM, byte id, int address, List<String> cstStrings, short physicalModuleID) {
      super(blockM, id, address, cstStrings,physicalModuleID);
   }

   public EnableSwitchSimpleBlock(byte id, int address, List<String> cstStrings, short physicalModuleID) {
     super(id, address, cstStrings, physicalModuleID);
   }

   public EnableSwitchSimpleBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
     super(blockM, bytes, cstMs);
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // The new block is created from the two arrays in the same order they are received. It is
      // then passed, with the workspace, to the inherited function-block helper.
      return createGenericFunctionBlock(new EnableSwitchSimpleBlock(blockM, bytes, cstMs), blockM);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.ENABLE_SWITCH;
   }

}
