/*
 * Extends a column definition with two lookup tables: one maps integral numbers to description
 * strings, the other maps arbitrary keys to extra description text. Number to description goes by
 * direct key lookup, while description back to number scans the entries.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.common.exceptions.SevereRuntimeException;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class NumberColumnDefinition extends ColumnDefinition
{
	private Map _numberMap = new HashMap();
	private Map _descriptionMap = new HashMap();

	public NumberColumnDefinition(String title, int width)
	{
		super(title, width);
	}

	public NumberColumnDefinition(String title, int width, int alignment)
	{
		super(title, width, alignment);
	}

	public NumberColumnDefinition(String title, int width, int alignment,
		boolean resizable)
	{
		super(title, width, alignment, resizable);
	}

	public NumberColumnDefinition(String title, int width, int alignment,
		boolean resizable, Color backColor, Color foreColor)
	{
		super(title, width, alignment, resizable, backColor, foreColor);
	}

	public void addPair(Number key, Object value)
	{
		// Null keys are allowed; Float, Double and other Number types raise
		// IllegalArgumentException. As HashMap keys, Integer 1 and Long 1 are different entries.
		if(   key != null
		  && !(key instanceof Byte)  
		  && !(key instanceof Short)
		  && !(key instanceof Integer)
		  && !(key instanceof Long))
		  throw new IllegalArgumentException(
		  	    "Numbers of type Byte, Short, Integer, Long only");
		
		getNumberMap().put(key, value);
	}

	public void addDescriptionText(Object key, Object value)
	{
		getDescriptionsMap().put(key, value);
	}

	public Object getDescriptionText(Object value)
	{
		return getDescriptionsMap().get(value);
	}

	public String getDescription(Object key)
	{
		// The stored value must be a String; a missing key ends in SevereRuntimeException rather
		// than returning null.
		String value = (String)getNumberMap().get(key);
		if(value == null)
			throw new SevereRuntimeException("Description not found for " + key.toString() );
		
		return value;
	}

	public Object getKeyFromDescription(Object value)
	{
		Object key = null;
		
		
		// Stops at the first entry whose value equals the description; with duplicate descriptions
		// the key returned depends on HashMap order. Returns null when nothing matches.
		for(Iterator i = getNumberMap().entrySet().iterator(); 
			i.hasNext() && key == null;)
			{
				Map.Entry entry = (Map.Entry)i.next();
				if(entry.getValue().equals(value))
					key = entry.getKey();
				
			}
		
		return key;
	}

	public Vector getDescriptions()
	{
		// A fresh copy in HashMap order, so changing it does not alter the map.
		return new Vector(getNumberMap().values());

	}

	protected Map getNumberMap()
	{
		return this._numberMap ; 
	}

	protected Map getDescriptionsMap()
	{
		return this._descriptionMap;
	}
}
