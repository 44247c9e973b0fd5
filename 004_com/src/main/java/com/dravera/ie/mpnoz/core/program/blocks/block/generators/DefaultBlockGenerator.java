package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.analog.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

/**
 * Generates an analog constant block from a constant block, registering a level 3 fix value for the constant if none
 * has been assigned yet.
 */
public class DefaultBlockGenerator<T extends ConstantBlock, L extends AnalogConstantBlock> extends IoFlagPopulator<T, L> implements
    BlockGenerator<T, L> {
  /**
   * Builds the analog constant block from t, copying the coordinates, block manager, constant
   * value, IO flags and unique id. The source block t is also changed when it has no level 3 id
   * yet.
   */
  @Override
  public L generateBlockForBS(final T t) throws BlockCreationException {
    //First generate the new block
    final LegacyBlockFactory blockFactory = new LegacyBlockFactory();
    final L analogConstantBlock = (L) blockFactory.createBlockForBSGeneration( t.getBlockType(), t.getX(), t.getY() );
    analogConstantBlock.setBlockManager( t.getBlockManager() );

    //Now create a level3 value if necessary and assign to the new block
    if ( t.getConstantL3Id() == 0 )
    {
      // An id of 0 means none is assigned yet. The registered id is written back into t, so a
      // later call reuses it instead of registering another.
      t.setConstantL3Id(
          t.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr().registerLevel3FixValue() );
    }
    // This must come after the registration above, or the new block would receive id 0.
    analogConstantBlock
        .setConstantValue( t.getConstantL3Id(), t.getConstantValue() );
    //transfer the IO flags etc.
    final L filledInAnalogConstantBlock = setIOs( t, analogConstantBlock);
    //The unique id
    filledInAnalogConstantBlock.setUniqueId( t.getUniqueId() );
    return filledInAnalogConstantBlock;
  }
}
