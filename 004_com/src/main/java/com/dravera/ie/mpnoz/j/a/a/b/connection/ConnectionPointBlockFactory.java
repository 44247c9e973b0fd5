/*
 * Turns an input-label block into a ConnectionPointInputElement. It copies the connection point ID
 * and the coordinates into the new element and gives the element the source block's workspace. It
 * then hands the element, with the source, to the inherited setIOs and returns that result.
 */
package com.dravera.ie.mpnoz.j.a.a.b.connection;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks2.ConnectionPointInputElement;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionPointBlockFactory<T extends InputLabelBlock, L extends ConnectionPointInputElement> extends IoFlagPopulator<T, L>
    implements
    BlockGenerator<T, L>
{
  private static final Logger log = LoggerFactory.getLogger(ConnectionPointBlockFactory.class);

  @Override
  public L generateBlockForBS(T inputLabelBlock) throws BlockCreationException
  {
    int cpId = inputLabelBlock.getConnnectionPointId();
    byte x = (byte) inputLabelBlock.getX();
    int y = inputLabelBlock.getY();
    BlockWorkspace blockManager = inputLabelBlock.getBlockManager();

    // The int ID and x are narrowed to byte, so values outside -128..127 wrap: an ID of 200
    // becomes -56. y keeps its full int range.
    ConnectionPointInputElement block = new ConnectionPointInputElement((byte) cpId, x, y);
    block.setBlockManager(blockManager);

    return setIOs(inputLabelBlock, (L) block);
  }

}
