package com.dravera.ie.mpnoz.blocks;

/**
 * Positions are int coordinates with X and Y read separately.
 */
public interface VirtualBlockPosition {

	
	/** 
	 * Returns the X-coordinate of the Block
	 */
	public int getX();
	
	/**
	 * Returns the Y-coordinate of the Block 
	 */
	public int getY();		
	
	
	public boolean removeVirtualConnectedBlock(VirtualConnection connectedBlock);

	public boolean removeStandardInputConnectedBlock(VirtualConnection block);

	public boolean removeRLoConnectedBlock(VirtualConnection block);
	
}
