package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The software block type of an item: the reference to its text and its type number.
 */
public class PNOZSoftwareBlockType implements Serializable {

	private String _idref;
	private int _content;

	public String getIdref() {
		return _idref;
	}

	public void setIdref(final String idref) {
		_idref = idref;
	}

	public int getContent() {
		return _content;
	}

	public void setContent(final int content) {
		_content = content;
	}
}
