/*
 * Keeps an ordered list of IAttributedString entries and renders it as a count line followed by
 * each entry's own text form.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IAttributedStringList
{
	
	/**
	 * a List of records
	 */
	private List _attributedStringList = new ArrayList();
	
	/**
	 * Returns the live backing list, so any change a caller makes to it changes this object.
	 */
	public List getAttributedStringList ()
	{
			return _attributedStringList;
	}
	 
	public void clearList() {
		getAttributedStringList ().clear() ;
	}
	
	public void addAttributedString(IAttributedString oString)
	{
		getAttributedStringList().add(oString);
	}
	
	public String toString()
	{
		StringBuffer buf= new StringBuffer();
		List oList = getAttributedStringList();
		int iSize = oList.size();
		buf.append("Number Element Data Items"+iSize+"\n");
		for (int i=0;i<iSize;i++)
		{
			// Each entry's text is followed by an extra newline; a null entry, which add accepts,
			// would throw NullPointerException here.
			buf.append(oList.get(i).toString()).append("\n");
		}
		return buf.toString();
		
	}

}
