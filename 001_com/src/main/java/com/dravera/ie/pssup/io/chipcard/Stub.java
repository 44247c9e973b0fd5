/*
 * Keeps a reference to a MiddleStub passed in at construction.
 */
package com.dravera.ie.pssup.io.chipcard;

class Stub {

	MiddleStub _lnkMiddle;
	
	//-----------------------------------------------------------------
	//			Constructor
	//-----------------------------------------------------------------
	public Stub(MiddleStub inLnk) {
		_lnkMiddle = inLnk;
	}
}
