package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The location of an error, action, bit or item: the reference to its text and its content.
 */
public class PNOZLocation implements Serializable {

	private String _idref;
	private String _content;

	public String getIdref() {
		return _idref;
	}

	public void setIdref(final String idref) {
		_idref = idref;
	}

	public String getContent() {
		return _content;
	}

	public void setContent(final String content) {
		_content = content;
	}
}
