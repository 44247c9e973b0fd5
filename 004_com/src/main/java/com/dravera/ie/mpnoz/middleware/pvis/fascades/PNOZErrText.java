package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * The error text of an error or bit: the reference to its text and its content.
 */
public class PNOZErrText implements Serializable {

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
