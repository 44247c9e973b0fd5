/*
 * Accumulates messages in insertion order and holds a separately set result object; setResult
 * never touches the error flag.
 */
package com.dravera.ie.pascal.library.export;

import java.util.ArrayList;

public class Response implements IResponse
{
	boolean _noErrors = true;
	
	private Object resultObject;
	ArrayList <IResultMessage> _resultMessages = new ArrayList<IResultMessage>();
	
	public void addMessage (IResultMessage resultMessage)
	{
		_resultMessages.add(resultMessage);
		// Warnings also clear the flag, so one warning makes noErrorsHappened return false; other
		// message types leave it unchanged.
		if (resultMessage.getType().equals(MessageType.error) || resultMessage.getType().equals(MessageType.warning))	_noErrors = false;
	}
	
	public ArrayList <IResultMessage> getResultMessages() {	return _resultMessages;	}

	public boolean noErrorsHappened()
	{
		return _noErrors;
	}
	
	@Override
	public Object getResult()
	{
		return resultObject;
	}
	
	public void setResult(Object result)
	{
		this.resultObject = result;
	}
}
