/*
 * Holds the name, read-only flag, size, directory flag and modification time of one file entry,
 * with setters for each and a day/month/year time text for display.
 */
package com.dravera.ie.mpnoz.middleware;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileInformationDescriptor
{
	private String _fileName;
	/**
	 * These fields are boxed, and getIsReadOnly and getSizeInBytes unbox them, so a null passed to
	 * the constructor makes those getters throw NullPointerException.
	 */
	private Boolean _isReadOnly;
	private Integer _sizeInBytes;
	private boolean _isDirectory;
	private Date _dateModified;
	
	public FileInformationDescriptor(String fileName, Boolean isReadOnly, Integer sizeInBytes, boolean isDirectory, Date dateModified)
	{
		_fileName = fileName;
		_isReadOnly = isReadOnly;
		_sizeInBytes = sizeInBytes;
		_isDirectory = isDirectory;
		_dateModified = dateModified;
	}
	
	public String getFileName()
	{
		return _fileName;
	}
	
	public void setProjectName(String fileName)
	{
		_fileName = fileName;
	}
	
	public boolean getIsReadOnly()
	{
		return _isReadOnly;
	}
	
	public void setIsReadOnly(boolean isReadOnly)
	{
		_isReadOnly = isReadOnly;
	}
	
	public int getSizeInBytes()
	{
		return _sizeInBytes;
	}
	
	public void setSizeInBytes(int sizeInBytes)
	{
		_sizeInBytes = sizeInBytes;
	}
	
	public boolean isDirectory()
	{
		return _isDirectory;
	}
	
	public void setIsDirectory(boolean isDirectory)
	{
		_isDirectory = isDirectory;
	}
	
	public String getFormattedDate()
	{
		// The pattern gives a two-digit day and month, a four-digit year and 24-hour time,
		// separated by slashes and colons. A new formatter is made on each call, so callers share
		// no formatter state.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
		
		return formatter.format(_dateModified);
	}
	
	public void setDateModified(Date dateModified)
	{
		_dateModified = dateModified;
	}

	@Override
	public String toString()
	{
		return "FileInformationDecriptor ["  
				+ "_fileName=" + _fileName 
				+ ", _isReadOnly=" + _isReadOnly 
				+ ", _sizeInBytes=" + _sizeInBytes 
				+ ", _isDirectory=" + _isDirectory 
				+ ", _dateModified=" + _dateModified 
				+ "]";
	}	
}
