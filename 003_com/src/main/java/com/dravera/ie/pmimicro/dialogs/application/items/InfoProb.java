/*
 * A problem entry for informational messages, shown with the information image; the base class
 * keeps the description, and the image is looked up again on each getImage call.
 */
package com.dravera.ie.pmimicro.dialogs.application.items;

import com.dravera.ie.pmimicro.app.application.PMImicroImages;
import com.dravera.ie.swt.gui.framework.standard.output.items.AProblem;

import org.eclipse.swt.graphics.Image;

public class InfoProb extends AProblem {

	private PMImicroImages _images;
	/**
	 * @param description problem description
	 * @param images images
	 */
	public InfoProb(String description, PMImicroImages images) {
		super(description);
		_images = images;
	}
	/**
	 * @see com.dravera.ie.swt.gui.framework.standard.output.items.IProblem#getImage()
	 */
	public Image getImage() {
		return _images.getImage("/images/Information.gif");
	}

}
