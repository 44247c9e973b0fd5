/*
 * Mutable holder for an import status and the data it produced. The status stays 0 until
 * setImportResult is called, and 0 matches none of the IMPORT_ codes in IComponentListConstants.
 */
package com.dravera.ie.pascal.componentlist.service;

/**
 * Allow access to the results of import
 */
public class ImportComponentListsResults
{

	private int _importResult;
	private Object _importedData;

	public ImportComponentListsResults()
	{

	}

	public int getImportResult()
	{
		return _importResult;
	}

	public Object getImportedData()
	{
		return _importedData;
	}

	public void setImportResult(int result)
	{
		_importResult = result;
	}

	public void setImportedData(Object data)
	{
		_importedData = data;
	}
}
