/*
 * Plain pair of message text and MessageType; Response reads the type to decide its error flag.
 */
package com.dravera.ie.pascal.library.export;

public class ResultMessage implements IResultMessage
{

	String _message;
	MessageType _type;
	
	public ResultMessage(String message, MessageType type)
	{
		_message = message;
		_type = type;
	}
	
	public String getText()
	{
		return _message;
	}
	
	public MessageType getType()
	{
		return _type;
	}
	
}
