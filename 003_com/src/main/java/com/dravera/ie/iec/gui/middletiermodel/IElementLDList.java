/*
 * Holds an ordered list of IElementLD entries that package code or subclasses fill through
 * addLDElement and empty through clearList, while callers read the same live list through
 * getLDElements; toString prints the count, then one element per line.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
  This class provides a container for the contact description.
 */

public class IElementLDList
{
	private   List	_elements = new ArrayList();
	
	public    List 	getLDElements()
	{
		return _elements;
	}

	protected void       addLDElement(IElementLD i)
	{
		this.getLDElements().add( i );
	}
	
	protected void clearList()
	{
		this.getLDElements().clear();
	}
	
    public String toString()
    {	
    	int i = 0;
    	StringBuffer iBuffer = new StringBuffer();
    	iBuffer.append("Number Of Elements: ").
    			append(this.getLDElements().size()).
    			append("\n"); 
    	
    	for( i = 0; i < this.getLDElements().size(); i++ )
    	{    		
			iBuffer.append(this.getLDElements().
					get(i).toString()).
					append("\n"); 
    	}
    	
    	return iBuffer.toString();

    }
}
