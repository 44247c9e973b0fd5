/*
 * Builds an InitValueBlock from a generic init block. It copies the init value, the init duration
 * and the position, then attaches the workspace. The block passes through the inherited setIOs,
 * and the unique ID is copied onto the returned instance.
 */
package com.dravera.ie.mpnoz.j.a.a.b.initvalue;

import com.dravera.ie.mpnoz.analog.blocks.InitValueBlock;
import com.dravera.ie.mpnoz.blocks.GenericInitBlock;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

public class InitValueBlockFactory<T extends GenericInitBlock, L extends InitValueBlock> extends IoFlagPopulator<T, L>
    implements
    BlockGenerator<T, L>
{
  @Override
  public L generateBlockForBS(T inputLabelBlock) throws BlockCreationException
  {
    byte x = (byte) inputLabelBlock.getX();
    int y = inputLabelBlock.getY();
    int initValue = inputLabelBlock.getInitValue();
    int initValueDuration = inputLabelBlock.getInitValueDuration();

    L init = (L) new InitValueBlock(initValue, initValueDuration, x, y);
    init.setBlockManager(inputLabelBlock.getBlockManager());

    L instance = setIOs(inputLabelBlock, init);
    // The unique ID goes on the result of setIOs, not on init, so it lands on the object the
    // caller receives.
    instance.setUniqueId(inputLabelBlock.getUniqueId());

    return instance;
  }

}
