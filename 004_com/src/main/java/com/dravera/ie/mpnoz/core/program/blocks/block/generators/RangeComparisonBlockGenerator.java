/*
 * Converts the blocks-package AnalogRangeBlock into the modules.analog one.
 * RangeComparisonBlockFactory creates the target from the high and low limits, off values,
 * validation flag and position. The block manager is attached before the range comparison data is
 * copied using the fail-safe level 3 fix value table. IO flags, the diagnostic ID and the unique
 * ID follow, and any BlockCreationException from the factory propagates unchanged.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

public class RangeComparisonBlockGenerator<T extends AnalogRangeBlock, L extends com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogRangeBlock>
    extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
  @Override
  public L generateBlockForBS(final T rangeComparisonBlock) throws BlockCreationException {

    // The table is fetched from the source block's manager, so a null manager fails here with a
    // NullPointerException before any block is built.
    final Level3FixValueAccess l3FixValueAccess =
        rangeComparisonBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

    //First need to generate the new block
    final com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogRangeBlock analogRangeBlock =
        new RangeComparisonBlockFactory().createBlockForBSGeneration
            (rangeComparisonBlock.getBlockType(),
                rangeComparisonBlock.getLimitHigh (),
                rangeComparisonBlock.getLimitLow(),
                rangeComparisonBlock.getUpperOff(),
                rangeComparisonBlock.getLowerOff(),
                rangeComparisonBlock.isOutputValidationEnabled(),
                rangeComparisonBlock.getX(),
                rangeComparisonBlock.getY());
    //And tell the new block about the block manager
    analogRangeBlock.setBlockManager( rangeComparisonBlock.getBlockManager() );

    // Runs after setBlockManager, so the target already has the manager when it reads the source
    // block's range comparison data.
    analogRangeBlock.setRangeComparisonData( rangeComparisonBlock, l3FixValueAccess );

    final com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogRangeBlock filledInAnalogRangeBlock = setIOs(rangeComparisonBlock, (L) analogRangeBlock);
    filledInAnalogRangeBlock.setmB1PlusDiagnosticID( rangeComparisonBlock.getDiagnosticModuleID() );
    filledInAnalogRangeBlock.setUniqueId( rangeComparisonBlock.getUniqueId() );
    return (L) filledInAnalogRangeBlock;
  }
}
