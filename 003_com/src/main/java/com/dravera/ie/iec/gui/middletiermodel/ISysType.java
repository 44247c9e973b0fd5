package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This interface holds all available system types
 */
public interface ISysType
{
	/**
	 * Undefined system type
	 */
	static public final short UNDEF = 0;
	/**
	 * PSS system type
	 */
	static public final short PSS = 1;
}
