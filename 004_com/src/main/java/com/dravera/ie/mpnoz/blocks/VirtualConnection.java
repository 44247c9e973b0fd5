/*
 * Links a virtual block position to a connected TableBlock2 through a connector number, with an
 * equality check and a byte-stream encoding.
 */
package com.dravera.ie.mpnoz.blocks;

public interface VirtualConnection {

	
	public TableBlock2 getConnectedBlock();
	
	public VirtualBlockPosition getVirtualBlock();
	
	
	public byte getConnectorNumber();
	
	public void setConnectedBlock(TableBlock2 connectedBlock);

	public void setVirtualBlock(VirtualBlockPosition virtualBlock);
	
	
	public boolean isEqualTo(VirtualConnection testOther);
	
	public void setConnectorNumber(byte connector);

	public byte[] getVirtualByteStream();
}
