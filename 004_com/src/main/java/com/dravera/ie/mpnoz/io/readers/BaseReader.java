package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.mpnoz.io.ProtocolConstants;

/**
 * Base class for Readers.
 */

public abstract class BaseReader extends ProtocolConstants
{
	/** 
	 * Method to start reading.  Implemented differently for each child.
	 */
	abstract public int read(byte[]buffer,String param); 
	
	/** 
	 *Method to validate the data read.  Implemented differently for each child.
	 */
	abstract public int validate(byte[]buffer);
	
	public void setMessage(String m)
	{
		_message = m;
	}
	
	public String getMessage()
	{
		return _message;
	}
	
	private String _message;
	
	/**
	 * The message starts as an empty string, so getMessage returns "" rather than null until a
	 * child sets something else.
	 */
	public BaseReader()
	{
		super();
		setMessage("");
		
	}
}
