/*
 * Cell data wrapping a Boolean, ordered with false before true.
 */
package com.dravera.ie.swing.gui.generictablemerge;

public class PilzBooleanCellData extends PilzCellData
{
	private Boolean _value;

	public PilzBooleanCellData(Boolean value)
	{
	    _value = value;
	  
	}
    
    public Object getValue()
    {
    	return _value;
    }

	public int compareTo(Object o)
	{
		// Any object whose text is not "true", ignoring case, counts as false; for example this
		// false against "TRUE" gives -1, and against "yes" gives 0.
		boolean b = Boolean.valueOf(o.toString()).booleanValue();
		boolean a = _value.booleanValue();
		if(!a && b )
		  return -1;
		else if((!a && !b) || (a && b))
		  return 0;
		else
		  return 1;		
	}
}
