/*
 * A problem entry for warnings, shown with the warning icon.
 */
package com.dravera.ie.swt.gui.framework.standard.output.items;

import images.ImageGetter;

import org.eclipse.swt.graphics.Image;

public class Warning extends AProblem {

	public Warning(String description) {
		super(description);
	}
	
	public Image getImage(){
		// Every call builds a new ImageGetter for the lookup.
		ImageGetter imageGetter = new ImageGetter();
		return imageGetter.getImage("Warning.gif");
	}
}
