package com.dravera.ie.pascal.emf.shared.model;

import org.eclipse.emf.ecore.EObject;

/**
 * The Interface for accessing AttachmentDirectory features.
 */
public interface AttachmentDirectory extends EObject
{
	/**
	 * Returns the value of the path attribute
	 * 
	 * @return String
	 */
	public String getPath();

	/**
	 * Sets the value of the path attribute
	 * 
	 * @param value
	 */
	public void setPath(String value);

}
