/*
 * Creates the hidden inverter element for a negation block. The negation type picks one of two
 * concrete classes, and each is built with the block's workspace, a fixed byte and the block's
 * coordinates. The element then goes through the inherited setIOs before it is returned.
 */
package com.dravera.ie.mpnoz.j.a.a.b.factory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.NegationBlock;
import com.dravera.ie.mpnoz.blocks.NegationType;
import com.dravera.ie.mpnoz.blocks2.HiddenNegationA;
import com.dravera.ie.mpnoz.blocks2.HiddenNegationB;
import com.dravera.ie.mpnoz.blocks2.InverterBlock;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;

public class HiddenNegationBlockFactory<T extends NegationBlock, L extends InverterBlock> extends IoFlagPopulator<T, L>
    implements BlockGenerator<T, L>
{
  @Override
  public L generateBlockForBS(T negateBlock) throws BlockCreationException
  {

    byte x = (byte) negateBlock.getX();
    int y = negateBlock.getY();

    InverterBlock element;

    // Only INPUT_NEGATION selects HiddenNegationA; every other value goes to HiddenNegationB.
    if (negateBlock.getHiddenNegationBlockType() == NegationType.INPUT_NEGATION)
      element = new HiddenNegationA(negateBlock.getBlockManager(), (byte) 0x10, x, y);
    else
      element = new HiddenNegationB(negateBlock.getBlockManager(), (byte) 0x20, x, y);

    // uniqueID is not set here
    return setIOs(negateBlock, (L) element);
  }

}
