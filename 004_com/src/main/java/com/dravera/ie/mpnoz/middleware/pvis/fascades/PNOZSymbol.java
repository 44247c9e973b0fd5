package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The reference from a type or instance to its symbol text.
 */
public class PNOZSymbol implements Serializable {

	private String _idref;

	public String getIdref() {
		return _idref;
	}

	public void setIdref(final String idref) {
		_idref = idref;
	}
}
