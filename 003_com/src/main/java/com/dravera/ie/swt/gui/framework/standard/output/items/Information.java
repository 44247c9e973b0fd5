/*
 * A problem entry for information, keeping its description and showing the information icon.
 */
package com.dravera.ie.swt.gui.framework.standard.output.items;

import images.ImageGetter;

import org.eclipse.swt.graphics.Image;

public class Information extends AProblem {

	public Information(String description) {
		super(description);
	}
	
	public Image getImage(){
		// Each call makes its own ImageGetter.
		ImageGetter imageGetter = new ImageGetter();
		return imageGetter.getImage("Information.gif");
	}
}
