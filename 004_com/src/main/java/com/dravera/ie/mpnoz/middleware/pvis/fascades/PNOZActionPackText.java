package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The reference from an action to its text.
 */
public class PNOZActionPackText implements Serializable {

	private String _idref;

	public String getIdref() {
		return _idref;
	}

	public void setIdref(final String idref) {
		_idref = idref;
	}
}
