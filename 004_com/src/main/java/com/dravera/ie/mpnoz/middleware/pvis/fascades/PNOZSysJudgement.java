/*
 * Serializable holder for a single string reference, set and read through setIdref and getIdref.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

public class PNOZSysJudgement implements Serializable
{

	private static final long serialVersionUID = 5987828619567595621L;
	private String _idref;

	public String getIdref()
	{
		return _idref;
	}
	public void setIdref(final String idref)
	{
		_idref = idref;
	}
}
