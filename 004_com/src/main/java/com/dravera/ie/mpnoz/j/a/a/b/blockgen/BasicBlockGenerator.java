/*
 * Turns a legacy pulse-detection block into its press-package counterpart. A new
 * PulseDetectionBlockFactory builds the block from the source's type, position and inputs, and
 * then the block manager, the I/O wiring, the diagnostic module ID and the unique ID are copied
 * across.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class BasicBlockGenerator<T extends PressPulseDetectionBlock, L extends com.dravera.ie.mpnoz.j.a.a.press.PressPulseDetectionBlock>
      extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

   @Override
   public L generateBlockForBS(T source) throws BlockCreationException {
      PulseDetectionBlockFactory factory = new PulseDetectionBlockFactory();
      com.dravera.ie.mpnoz.j.a.a.press.PressPulseDetectionBlock generatedBlock = factory
            .createBlockForBSGeneration(source.getBlockType(), source.getX(), source.getY(),
                  source.getInputs());
      generatedBlock.setBlockManager(source.getBlockManager());
      generatedBlock = setIOs(source, (L) generatedBlock);
      // Unlike the other generators in this package, this one copies both IDs unconditionally,
      // with no base-module or isMB1PlusBlock check.
      generatedBlock.setmB1PlusDiagnosticID(source.getDiagnosticModuleID());
      generatedBlock.setUniqueId(source.getUniqueId());
      return (L) generatedBlock;
   }

   @Override
   public L setIOs(T source, L target) {
      populateFlagOutputs(source, target);
      // Flag outputs come from IoFlagPopulator, and inputs are then copied by position, so a
      // source with 3 inputs fills target inputs 0, 1 and 2.
      int numInputs = source.getNumInputs();
      for(byte i = 0; i < numInputs; i++) {
         target.setInput(i, source.getInput(i));
      }
      return target;
   }

}
