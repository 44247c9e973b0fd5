/*
 * A problem entry shown with the error image; the progress dialog treats this type as fatal and
 * calls finished as soon as one is reported.
 */
package com.dravera.ie.pmimicro.dialogs.application.items;

import com.dravera.ie.pmimicro.app.application.PMImicroImages;
import com.dravera.ie.swt.gui.framework.standard.output.items.AProblem;

import org.eclipse.swt.graphics.Image;

public class ErrorProb extends AProblem {
	
	private PMImicroImages _images;
	/**
	 * @param description Problemdescription 
	 */
	public ErrorProb(String description, PMImicroImages images) {
		super(description);
		_images = images;
	}

	/**
	 * @see com.dravera.ie.swt.gui.framework.standard.output.items.IProblem#getImage()
	 */
	public Image getImage() {
		return _images.getImage("/images/Error.gif");
	}
}
