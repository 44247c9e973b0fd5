package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The connection point type of an item.
 */
public class PNOZConnectionPointType implements Serializable {

	private String _idref;

	public String getIdref() {
		return _idref;
	}

	public void setIdref(final String idref) {
		_idref = idref;
	}
}
