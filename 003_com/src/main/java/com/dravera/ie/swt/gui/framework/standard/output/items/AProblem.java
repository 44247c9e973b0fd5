package com.dravera.ie.swt.gui.framework.standard.output.items;

import org.eclipse.swt.graphics.Image;

/**
 * 
 * Basic implementation of IProblem (this is not an interface - it is abstract.
 */
public abstract class AProblem implements IProblem {
	String _description;
	
	/**
	 * Constructor; set the description here.
	 * @param description
	 */
	public AProblem(String description){
		_description = description;
	}
	
	
	public abstract Image getImage();

	public String getText() {
		// Returns the description exactly as passed to the constructor; null is kept as given.
		return _description;
	}

}
