/*
 * Converts the blocks-package AnalogPlausibilityBlock into the modules.analog one.
 * ToleranceBlockFactory creates the target from the tolerance data, zone, auto reset flag,
 * validation flag and position. After the manager and IO flags are in place, the tolerance data
 * and zone are set a second time, now with the fail-safe level 3 fix value table. The diagnostic
 * ID and unique ID are copied after that.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

public class ToleranceBlockGenerator<T extends AnalogPlausibilityBlock, L extends com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogPlausibilityBlock>
    extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
  @Override
  public L generateBlockForBS(final T plausibilityBlock) throws BlockCreationException {
    //First need to generate the new block
    final com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogPlausibilityBlock analogPlausibilityBlock =
        new ToleranceBlockFactory().createBlockForBSGeneration(plausibilityBlock.getBlockType(),
            plausibilityBlock.getToleranceTypeData(),
            plausibilityBlock.getToleranceZone(),
            plausibilityBlock.withAutoReset(),
            plausibilityBlock.isOutputValidationEnabled(),
            plausibilityBlock.getX(),
            plausibilityBlock.getY() );
    //And tell the new block about the block manager
    analogPlausibilityBlock.setBlockManager( plausibilityBlock.getBlockManager() );

    final  com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogPlausibilityBlock filledInAnalogPlausibilityBlock =
        setIOs( plausibilityBlock, (L) analogPlausibilityBlock);
    // Unlike the other generators, this one fetches the fix value table only after setIOs, just
    // before the two setters that need it.
    final Level3FixValueAccess l3FixValueAccess =
        plausibilityBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
    // The same tolerance objects were already passed to the constructor; this call sets them again
    // together with the fix value access.
    filledInAnalogPlausibilityBlock.setToleranceTypeData( plausibilityBlock.getToleranceTypeData(), l3FixValueAccess);
    filledInAnalogPlausibilityBlock.setToleranceZone( plausibilityBlock.getToleranceZone(), l3FixValueAccess);
    filledInAnalogPlausibilityBlock.setmB1PlusDiagnosticID( plausibilityBlock.getDiagnosticModuleID() );
    filledInAnalogPlausibilityBlock.setUniqueId( plausibilityBlock.getUniqueId() );
    return (L) filledInAnalogPlausibilityBlock;
  }
}
