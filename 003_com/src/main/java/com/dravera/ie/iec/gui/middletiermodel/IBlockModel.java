/*
 * Extends the native block proxy but answers GetBlockID from a Java field, which is -1 when
 * constructed without an id.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IBlockModel - Generic implementation of IBlock
 */
public class IBlockModel

    extends IBlockProxy
{
  
  private short _blockID;

    public IBlockModel(final short id)
    {
        super();
        _blockID = id;
    }
    
    public IBlockModel()
    {
        this((short)-1);
    }

    public short GetBlockID()
    {
        return _blockID;
    }
}
