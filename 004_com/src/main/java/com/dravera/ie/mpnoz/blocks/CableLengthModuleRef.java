package com.dravera.ie.mpnoz.blocks;

/**
 * Adds an int cable length to the hardware module reference.
 */
public interface CableLengthModuleRef extends HardwareModuleRef{
	
	/** @return the cable length */
	public int getCableLength();
	
}
