package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IPGMessage</code> object.
 * <p>
 * A message is built by setting its number, adding its parameters and 
 * optionally a jump location, and is then sent to a destination.
 */
public interface IPGMessage {

	/**
	 * Same message-building calls as IMessage, with SendMessage added.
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
	
	long AddParam( String sVal );
	
	long SetJumpLocation(short BlockID,long lLineNo);
	
	/**
	 * Sends the built message to an output window with the given severity.
	 */
	long SendMessage( long Destination, long Severity);
	
	void TellUser();
	
	short QueryUser(short nOptions);
}
