/*
 * Records the outcome of comparing a source block with a destination block: their ids, names and a
 * result code. Setters are protected, so the values are filled by the package or by subclasses
 * such as IBlockCmpResult, while the getters are public. toString lays out one labelled line per
 * field.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ICompareResult 
{
	
	private short _sourceblockID;
	private String _sourceblockName;
	private short _destblockID;
	private String _destblockName; 
	/**
	 * Starts at 0, the value ICompareResultConsts names ERROR, until setCompareResult is called.
	 */
	private short _compareResult;

	public ICompareResult() 
	{
		// Names start as empty strings so an unfilled result prints empty names rather than null;
		// ids start at 0.
		this.setSourceBlockName("");
		this.setDestinationBlockName("");
	}
	
	protected void setSourceBlockID(final short usBlockId)
	{
		_sourceblockID = usBlockId;
	}
	public short getSourceBlockID()
	{
		return _sourceblockID;
	}
	 
	protected void setSourceBlockName(final String arg0)
	{
		_sourceblockName  = arg0;
	}
	public String getSourceBlockName()
	{
		return _sourceblockName;
	}
	protected void setCompareResult(final short arg0)
	{
		_compareResult = arg0;
	}
	
	protected void setDestinationBlockID(final short usBlockId)
	{
		_destblockID = usBlockId;
	}
	public short getDestinationBlockID()
	{
		return _destblockID;
	}
	 
	protected void setDestinationBlockName(final String arg0)
	{
		_destblockName  = arg0;
	}
	public String getDestinationBlockName()
	{
		return _destblockName;
	}
	public short getCompareResult()
	{
		return _compareResult;
	}
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		String str1 = "Source Block ID            ";
		String str2 = "Source Block Name          ";
		String str3 = "Destination Block ID       ";
		String str4 = "Destination Block Name     ";
		String str5 = "Compare Result ";
		buf.append(str1).append(this.getSourceBlockID()).append("\n");
		buf.append(str2).append(this.getSourceBlockName()).append("\n");
		buf.append(str3).append(this.getDestinationBlockID()).append("\n");
		buf.append(str4).append(this.getDestinationBlockName()).append("\n");
		// Every label is padded except this one, so a result of 1 prints as "Compare Result 1".
		buf.append(str5).append(this.getCompareResult()).append("\n");
		return buf.toString();
	}
}
