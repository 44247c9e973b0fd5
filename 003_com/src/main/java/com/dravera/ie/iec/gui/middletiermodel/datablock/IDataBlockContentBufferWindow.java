/*
 * Row-indexed read and write of data word values, implemented by DataBlockBufferWindowModel.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

public interface IDataBlockContentBufferWindow
{
  public void setContentValueAt( short contentValue , int row );
	public short getContentValueAt( int row );
}
