package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>ILinkerListener</code> object.  
 * <p>
 * This object is tasked with receiving and processing messages from the C++ 
 * tier (native code).
 */
public interface ILinkerListener {
	/**
	 * Called with a parameter and returns a result, both passed as long.
	 */
	long ProcessMessage( long parameter );
}
