/*
 * Gathers the bits of one connection point type with an int mask, which starts at 0 and is stored
 * as given, never derived from the bits.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bits of a connection point type and their mask.
 */
public class PNOZCPBits implements Serializable {

	private int _mask;
	private final List<PNOZCPBit> _CPBITList = new ArrayList<PNOZCPBit>();

	public int getMask() {
		return _mask;
	}

	public void setMask(final int mask) {
		_mask = mask;
	}

	public void addCPBIT(final PNOZCPBit vCPBIT) {
		_CPBITList.add(vCPBIT);
	}

	public PNOZCPBit[] getCPBIT() {
		return _CPBITList.toArray(new PNOZCPBit[_CPBITList.size()]);
	}
}
