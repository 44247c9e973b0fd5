/*
 * Acts as a mix-in whose default reports no wire break detection; implementers may override it.
 */
package com.dravera.ie.mpnoz.blocks;

public interface WireBreakDetectable {
	
	default public boolean withWireBreakDetection() {
		return false;
	}
}
