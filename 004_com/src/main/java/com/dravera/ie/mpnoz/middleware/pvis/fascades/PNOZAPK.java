package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The action pack reference of an error or bit.
 */
public class PNOZAPK implements Serializable {

	private String _idref;

	public String getIdref() {
		return _idref;
	}

	public void setIdref(final String idref) {
		_idref = idref;
	}
}
