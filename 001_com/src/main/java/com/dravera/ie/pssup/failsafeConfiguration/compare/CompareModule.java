/*
 * Collects the discrepancy rows found for one module, identified by slot and name, for display by
 * CompareFSSectionDialog. Modules sort by slot.
 */
package com.dravera.ie.pssup.failsafeConfiguration.compare;

import java.util.Vector;

public class CompareModule implements Comparable<CompareModule>
{
	private String _name;
	private int _slot;
	
	/**
	 * Stays null until the first addDiscrepancyElement call, so getDiscrepancies returns null for
	 * a module with no rows.
	 */
	private Vector<Object[]> _discrepancies;
	
	private boolean _hasDiscrepancies = false; 
	
	public CompareModule(int slot, String name)
	{
		_slot = slot;
		_name = name;
	}
	
	public void addDiscrepancyElement(Object[] value)
	{
		_hasDiscrepancies = true;
		if(_discrepancies==null) _discrepancies = new Vector<Object[]>();
		_discrepancies.add(value);
	}
	
	public int getSlot()
	{
		return _slot;
	}
	
	public Vector<Object[]> getDiscrepancies()
	{
		return _discrepancies;
	}
	
	public String getName()
	{
		return _name;
	}

	/**
	 * Orders by slot alone: slots 2 and 5 give -1, and two modules in the same slot compare as 0
	 * whatever their names.
	 */
	@Override
	public int compareTo(CompareModule o) 
	{
		int thisSlot = _slot;
		int otherSlot = (o).getSlot();

		if (thisSlot < otherSlot) 
		{
			return -1;
		}
		else if( thisSlot == otherSlot )
		{
			return 0;
		}
		return 1;
	}

	public boolean hasDiscrepancies() 
	{
		return _hasDiscrepancies;
	}
}
