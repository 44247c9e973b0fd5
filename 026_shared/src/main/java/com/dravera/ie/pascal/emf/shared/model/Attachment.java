package com.dravera.ie.pascal.emf.shared.model;

import org.eclipse.emf.ecore.EObject;

/**
 * The Interface for accessing Attachment features.
 */
public interface Attachment extends EObject
{
	/**
	 * Returns the value of the name attribute (without the path)
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Sets the value of the name attribute (must be without the path)
	 * 
	 * @param value
	 */
	public void setName(String value);


	/**
	 * Returns the value of the sourceDirectory attribute
	 * 
	 * @return String
	 */
	public String getSourceDirectory();

	/**
	 * Sets the value of the sourceDirectory attribute
	 * 
	 * @param value
	 */
	public void setSourceDirectory(String value);


	/**
	 * Returns the value of the destinationDirectory attribute
	 * 
	 * @return String
	 */
	public String getDestinationDirectory();

	/**
	 * Sets the value of the destinationDirectory attribute
	 * 
	 * @param value
	 */
	public void setDestinationDirectory(String value);


	/**
	 * Read-Only !!!
	 * 
	 * Returns the full path depending on the status
	 * 
	 * @return String
	 */
	public String getPath();


	/**
	 * Returns the value of the comment attribute
	 * 
	 * @return String
	 */
	public String getComment();

	/**
	 * Sets the value of the comment attribute
	 * 
	 * @param value
	 */
	public void setComment(String value);


	/**
	 * Returns the value of the stateIsAttached attribute
	 * 
	 * @return Boolean
	 */
	public boolean isStateIsAttached();

	/**
	 * Sets the value of the stateIsAttached attribute
	 * 
	 * @param value
	 */
	public void setStateIsAttached(boolean value);


	/**
	 * Returns the value of the stateIsLink attribute
	 * 
	 * @return Boolean
	 */
	public boolean isStateIsLink();

	/**
	 * Sets the value of the stateIsLink attribute
	 * 
	 * @param value
	 */
	public void setStateIsLink(boolean value);


	/**
	 * Returns the value of the tmpPath attribute
	 * 
	 * @return String
	 */
	public String getTmpPath();

	/**
	 * Sets the value of the tmpPath attribute
	 * 
	 * @param value
	 */
	public void setTmpPath(String value);
	
}
