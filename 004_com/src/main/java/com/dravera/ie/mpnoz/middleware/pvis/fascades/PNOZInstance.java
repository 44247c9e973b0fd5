/*
 * Represents one instance of a base type: an id, a symbol and a PNOZSBBits set, with the owning
 * PNOZBaseType fixed by the constructor and never reassigned.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * One instance of a software block base type.
 */
public class PNOZInstance implements Serializable {

	private final PNOZBaseType _parent;
	private String _id;
	private PNOZSymbol _SYMBOL;
	private PNOZSBBits _BITS;

	public PNOZInstance(final PNOZBaseType parent) {
		_parent = parent;
	}

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

	public PNOZSymbol getSYMBOL() {
		return _SYMBOL;
	}

	public void setSYMBOL(final PNOZSymbol SYMBOL) {
		_SYMBOL = SYMBOL;
	}

	/**
	 * Null until setBITS is called.
	 */
	public PNOZSBBits getBITS() {
		return _BITS;
	}

	public void setBITS(final PNOZSBBits BITS) {
		_BITS = BITS;
	}
}
