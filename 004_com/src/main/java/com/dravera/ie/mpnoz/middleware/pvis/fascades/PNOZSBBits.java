/*
 * Collects the bits of a software block instance in the order they are added and returns them as a
 * new array on each request.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bits of a software block instance.
 */
public class PNOZSBBits implements Serializable {

	/**
	 * addBIT appends without checks, so duplicates and nulls are kept.
	 */
	private final List<PNOZSBBit> _BITList = new ArrayList<PNOZSBBit>();

	public void addBIT(final PNOZSBBit vBIT) {
		_BITList.add(vBIT);
	}

	public PNOZSBBit[] getBIT() {
		return _BITList.toArray(new PNOZSBBit[_BITList.size()]);
	}
}
