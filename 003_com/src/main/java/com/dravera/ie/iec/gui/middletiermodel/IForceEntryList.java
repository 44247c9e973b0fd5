/*
 * Ordered list of IForceEntry objects with add, size and indexed access; getForceEntryAt casts the
 * stored entry and throws IndexOutOfBoundsException for an index outside the list.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IForceEntryList 
{
	public  IForceEntryList() { };
	private List _forceEntryList = new ArrayList();

	public void addForceEntry(IForceEntry i)
	{
		_forceEntryList.add(i);
	}
	
	public List   getForceEntryList()
	{
		return _forceEntryList;
	}
	
	public int  getListSize()
	{
		return this.getForceEntryList().size();		
	}
	
	public IForceEntry  getForceEntryAt(int i)
	{
		return (IForceEntry) this.getForceEntryList().get(i);
	}
}
