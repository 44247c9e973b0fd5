/*
 * Row-indexed read and write of data word type codes, one byte per row.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

public interface IDataBlockTypesBufferWindow
{
	public byte getContentTypeAt( int row );
	
	public void setContentTypeAt( byte contentType, int row );	
	
}
