package com.dravera.ie.iec.gui.common.pgcomponents.event;

import java.io.Serializable;

/** 
 * This class represents the SelectionEvent which is used for informing ISlectionListeners
 * about a change in selection. 
*/

public class SelectionEvent implements Serializable
{
	/**
	 * Transient, so after deserialization getSource returns null.
	 */
	protected transient ISelectable _source;
		
	public SelectionEvent (ISelectable source)
	{
		// A null source is rejected.
		if (source == null)
			throw new IllegalArgumentException("null source");
		
		_source = source;	
	}

	public String toString()
	{
		return getClass().getName() + "[source=" + _source + "]";
	}

	public ISelectable getSource()
	{
		return _source;
	}

}
