package com.dravera.ie.pascal.library.service;

import java.util.Map;

/**
 * LibraryUpdateElement is used to set the attributes and their values into library elements.
 * 
 *
 */
public class LibraryUpdateElement 
{
	/**
	 * Map of attribute type and value pair
	 */
	private Map<AttributeType,Object> attributeValueMap;
	
	/**
	 * Updated element which should added/updated in library
	 */
	private Object updateElement ;

	/**
	 * Both arguments are stored by reference; the map is neither copied nor checked for null.
	 */
	public LibraryUpdateElement(Object updateElement, Map <AttributeType, Object> attributeValueMap)
	{
		// Changes the caller makes to the map afterwards are visible to whoever reads this
		// element.
		this.attributeValueMap = attributeValueMap;
		this.updateElement = updateElement;
	}
	
	/**
	 * Gets the map of attribute type and value
	 * @return instance of Map<AttributeType, Object>
	 */
	public Map<AttributeType,Object> getAttributeValueMap() 
	{
		return attributeValueMap;
	}

	/**
	 * Sets the map of attribute type and value
	 * @param attributeValueMap instance of Map<AttributeType, Object>
	 */
	public void setAttributeValueMap(Map<AttributeType,Object> attributeValueMap) 
	{
		this.attributeValueMap = attributeValueMap;
	}

	/**
	 * Gets the update element object
	 * @return object instance of Object type
	 */
	public Object getUpdateElement() 
	{
		return updateElement;
	}

	/**
	 * Sets the update element objeect 
	 * @param updateElement object instance of Object type  
	 */
	public void setUpdateElement(Object updateElement) 
	{
		this.updateElement = updateElement;
	}
}
