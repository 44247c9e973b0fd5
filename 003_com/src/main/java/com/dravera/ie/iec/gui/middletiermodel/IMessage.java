package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IMessage</code> object.
 * <p>
 * A message is built by setting its number, adding its parameters and 
 * optionally a jump location.
 */
public interface IMessage
{
	/**
	 * Starts a message; parameters and the jump location are added after this call.
	 */
	long SetMessageNr( long MessageNr );
	
	/**
	 * Adds a parameter to the message.
	 * 
	 * @param nVal the parameter value
	 * @return status code
	 */
	long AddParam( int nVal );
	
	long AddParam( long lVal );
	
	long AddParam( short sVal );
	
	long AddParam( byte bVal );
	
	/**
	 * Strings are one of the overloads; the other parameter types are primitive numbers.
	 */
	long AddParam( String sVal );
	
	long SetJumpLocation(short BlockID,long lLineNo);
	
	void TellUser();
	
	short QueryUser(short nOptions); 
}
