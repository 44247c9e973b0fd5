/*
 * A problem entry for errors, shown with the error icon; its text is the constructor's
 * description.
 */
package com.dravera.ie.swt.gui.framework.standard.output.items;

import images.ImageGetter;

import org.eclipse.swt.graphics.Image;

public class Error extends AProblem {
	
	public Error(String description) {
		super(description);
	}
	
	public Image getImage(){
		// A new ImageGetter is made on every call.
		ImageGetter imageGetter = new ImageGetter();
		return imageGetter.getImage("Error.gif");
	}
}
