/*
 * Converts an AnalogLimitBlock into an AnalogLimitBlock2. ComparisonBlockFactory first creates the
 * new block from the comparison, limit, offsets and position. The block manager, limit data, IO
 * flags, diagnostic ID and unique ID are then copied across in that order. Limit data is resolved
 * against the fail-safe level 3 fix value table of the source block's manager.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.analog.blocks.AnalogLimitBlock2;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

public class LimitBlockGenerator<T extends AnalogLimitBlock, L extends AnalogLimitBlock2> extends IoFlagPopulator<T, L>
    implements BlockGenerator<T, L> {
  @Override
  public L generateBlockForBS(final T limitBlock) throws BlockCreationException {

    final Level3FixValueAccess fixValueAccess =
        limitBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

    //First need to generate the new block
    final  AnalogLimitBlock2 analogLimitBlock2 =
    new ComparisonBlockFactory().createBlockForBSGeneration( limitBlock.getBlockType(),
        limitBlock.getComparison(),
        limitBlock.getLimit(), limitBlock.getUpperOff(),
        limitBlock.getLowerOff(),
        limitBlock.isOutputValidationEnabled(),
        limitBlock.getX(), limitBlock.getY());

    //And tell the new block about the block manager
    analogLimitBlock2.setBlockManager( limitBlock.getBlockManager() );

    // Runs after setBlockManager, so the new block already holds the manager when it reads the
    // source block's limit data.
    analogLimitBlock2.setLimitData
        ( limitBlock, fixValueAccess);

    final L filledInLimitBlock2 = setIOs( limitBlock, (L) analogLimitBlock2 );

    filledInLimitBlock2.setmB1PlusDiagnosticID( limitBlock.getDiagnosticModuleID() );
    filledInLimitBlock2.setUniqueId(  limitBlock.getUniqueId() );
    return filledInLimitBlock2;
  }
}
