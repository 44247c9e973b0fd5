/*
 * Builds a ConnectionPointOutputElement from a destination connection block in the same steps. It
 * copies the connection point ID and coordinates, attaches the workspace, and passes the element
 * through the inherited setIOs, whose result is returned.
 */
package com.dravera.ie.mpnoz.j.a.a.b.connection;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks2.ConnectionPointOutputElement;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionPointIntBlockFactory<T extends DestinationConnectionBlock, L extends ConnectionPointOutputElement>
    extends IoFlagPopulator<T, L> implements BlockGenerator<T, L>
{
  private static final Logger log = LoggerFactory.getLogger(ConnectionPointIntBlockFactory.class);

  @Override
  public L generateBlockForBS(T int_Conn) throws BlockCreationException
  {
    int cpId = int_Conn.getConnnectionPointId();
    int x = int_Conn.getX();
    int y = int_Conn.getY();
    BlockWorkspace blockManager = int_Conn.getBlockManager();

    // The ID and x are cast to byte only here, so an x of 130 reaches the element as -126. y is
    // passed as a full int.
    ConnectionPointOutputElement block = new ConnectionPointOutputElement((byte) cpId, (byte) x, y);
    block.setBlockManager(blockManager);

    return setIOs(int_Conn, (L) block);
  }
}
