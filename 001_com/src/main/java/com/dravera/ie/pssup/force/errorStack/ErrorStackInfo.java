package com.dravera.ie.pssup.force.errorStack;

import com.dravera.ie.pssup.firmware.IRemedyRowList;

/**
 * The class wraps the error information in the error stack.
 * 
 */
public class ErrorStackInfo 
{
	/**
	 * Fields are package-private, and all of them except the row number are set only in the
	 * constructor.
	 */
	String _location;
	String _message;
	String _timeStamp;
	String _class;
	String _number;
	String _priority;
	/**To keep the error row location number of the Error Stack Table Viewer**/
	int _errorRowNumber;
	
	IRemedyRowList _remedyRowList;

	//Constructor with error code param
	public ErrorStackInfo(String location, String errorDescription, String timeStamp, String errorClass, String number, String priority, IRemedyRowList remedyList) 
	{
		_timeStamp = timeStamp;
		_message = errorDescription;
		_location = location;
		_class = errorClass;
		_number = number;
		_priority = priority;
		_remedyRowList = remedyList;
	}
	
	public String getlocation ()
	{
		return _location;
	}
	

	public String getPriority()
	{
		return _priority;
	}
	
	public String getErrorClass()
	{
		return _class;
	}
	
	public String getNumber()
	{
		return _number;
	}
	
	public String getTimeStamp()
	{
		return _timeStamp;
	}
	
	public String getErrorMessage()
	{
		return _message;
	}

	public IRemedyRowList getRemedyList()
	{
		return _remedyRowList;
	}
	
	public int getErrorRowNumber() 
	{
		return _errorRowNumber;
	}
	
	public void setErrorRowNumber(int rowNumber) 
	{
		_errorRowNumber = rowNumber;
	}
}
