package com.dravera.ie.mpnoz.blocks;

import java.io.Serializable;

/**
 * Contains base data of a connection between an element and a block (in the logic grid). Defines interface and common data for connections.
 */
public abstract class AbstractBlockConnection implements VirtualConnection, Serializable
{
  private static final long serialVersionUID = -1175455108142969400L;

  /** Byte stream of the virtual connection */
  protected byte[] _virtualByteStream;

  /** Connector Number */
  protected byte _connectorNumber;

  /** Virtual Block position */
  protected VirtualBlockPosition _virtualBlock;

  /** Connected Block */
  protected TableBlock2 _connectedBlock;

  /**
   * Constructor - Initializes an AbstractBlockConnection objects
   *
   * @param virtualBlock Virtual Block position
   * @param connectedBlock Connected Block
   * @param connectorNumber Connector Number
   */
  public AbstractBlockConnection(final VirtualBlockPosition virtualBlock, final TableBlock2 connectedBlock, final byte connectorNumber)
  {
    this._virtualBlock = virtualBlock;
    this._connectedBlock = connectedBlock;
    this._connectorNumber = connectorNumber;
  }

  @Override
  public byte getConnectorNumber()
  {
    return _connectorNumber;
  }

  @Override
  public void setConnectorNumber(final byte connectorNumber)
  {
    this._connectorNumber = connectorNumber;
  }

  @Override
  public VirtualBlockPosition getVirtualBlock()
  {
    return _virtualBlock;
  }

  @Override
  public void setVirtualBlock(final VirtualBlockPosition virtualBlock)
  {
    this._virtualBlock = virtualBlock;
  }

  @Override
  public TableBlock2 getConnectedBlock()
  {
    return this._connectedBlock;
  }

  @Override
  public void setConnectedBlock(final TableBlock2 connectedBlock)
  {
    this._connectedBlock = connectedBlock;
  }

  /**
   * Does nothing.
   *
   * @return always true
   */
  public boolean clearAllByteStreams()
  {
    // Leaves _virtualByteStream unchanged.
    return true;
  }

  /**
   * Generates the virtual byte stream and returns it.
   *
   * @return the virtual byte stream
   */
  @Override
  public byte[] getVirtualByteStream()
  {
    // The stream is regenerated on every call, so a subclass's generateVirtualByteStream is
    // expected to assign _virtualByteStream before it is returned.
    generateVirtualByteStream();
    return _virtualByteStream;
  }

  /** Generates byte stream for connection */
  protected abstract void generateVirtualByteStream();

  /**
   * @param otherConnector connection to compare with
   * @return true if this connection is equal to other connection
   */
  @Override
  public boolean isEqualTo(final VirtualConnection otherConnector)
  {
    // The block and position are compared by reference (==), not equals, so equal-looking
    // positions held in different objects count as different connections.
    return ((this._connectedBlock == otherConnector.getConnectedBlock()) && (this._virtualBlock == otherConnector.getVirtualBlock())
        && (this._connectorNumber == otherConnector.getConnectorNumber())) ? true : false;
  }

  @Override
  public String toString()
  {
    // Includes the position's and the block's own toString output.
    return getClass().getName() + ": connectorNum: " + this._connectorNumber + ", " + this._virtualBlock + ", " + this._connectedBlock;
  }

}
