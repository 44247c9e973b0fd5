/*
 * Serializable bean that ties a string id to a PNOZSymbol and a PNOZCPBits value, each read and
 * replaced through plain getters and setters with no checks.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

public class PNOZType implements Serializable
{
	private static final long serialVersionUID = -3481788483876379170L;
	private String _id;
	private PNOZSymbol _SYMBOL;
	private PNOZCPBits _BITS;

	public PNOZCPBits getBITS()
	{
		return _BITS;
	}

	public String getId()
	{
		return _id;
	}

	public PNOZSymbol getSYMBOL()
	{
		return _SYMBOL;
	}

	public void setBITS(final PNOZCPBits bits)
	{
		_BITS = bits;
	}

	public void setId(final String string)
	{
		_id = string;
	}

	public void setSYMBOL(final PNOZSymbol symbol)
	{
		_SYMBOL = symbol;
	}

}
