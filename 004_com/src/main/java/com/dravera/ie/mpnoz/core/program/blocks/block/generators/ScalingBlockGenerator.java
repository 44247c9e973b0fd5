/*
 * Converts the blocks-package AnalogScalingBlock into the analog.blocks one. ScalingBlockFactory
 * creates the target from the value and scaled range limits and the position. Once the block
 * manager is attached, the scaling factor and offset are set from the source block using the
 * fail-safe level 3 fix value table. The IO flags, diagnostic ID and unique ID are copied last.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

public class ScalingBlockGenerator<T extends AnalogScalingBlock, L extends com.dravera.ie.mpnoz.analog.blocks.AnalogScalingBlock> extends
    IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
  @Override
  public L generateBlockForBS(final T scalingBlock) throws BlockCreationException {

    final Level3FixValueAccess l3FixValueAccess =
        scalingBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

    //First need to generate the new block
    final com.dravera.ie.mpnoz.analog.blocks.AnalogScalingBlock newAnalogScalingBlock = new ScalingBlockFactory().createBlockForBSGeneration
        (scalingBlock.getBlockType(),
            scalingBlock.getValueRangeLowerLimit()  ,
            scalingBlock.getValueRangeUpperLimit(),
            scalingBlock.getScaledRangeLowerLimit(),
            scalingBlock.getScaledRangeUpperLimit(),
            scalingBlock.getX(),
            scalingBlock.getY()
            );
    //And tell the new block about the block manager
    newAnalogScalingBlock.setBlockManager( scalingBlock.getBlockManager() );

    // Takes the whole source block rather than the four limits. It runs only after the target
    // holds the manager set just above.
    newAnalogScalingBlock.setScalingFactorAndOffset( scalingBlock, l3FixValueAccess);

    final com.dravera.ie.mpnoz.analog.blocks.AnalogScalingBlock filledInAnalogScalingBlock = setIOs(scalingBlock, (L) newAnalogScalingBlock);
    filledInAnalogScalingBlock.setmB1PlusDiagnosticID( scalingBlock.getDiagnosticModuleID() );
    filledInAnalogScalingBlock.setUniqueId( scalingBlock.getUniqueId() );
    return (L) filledInAnalogScalingBlock;
  }
}
