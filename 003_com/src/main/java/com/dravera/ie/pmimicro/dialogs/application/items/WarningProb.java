/*
 * A problem entry for warnings, drawn with the warning image; the progress dialog switches its
 * icon to a warning for one but, unlike an error, does not call finished.
 */
package com.dravera.ie.pmimicro.dialogs.application.items;

import com.dravera.ie.pmimicro.app.application.PMImicroImages;
import com.dravera.ie.swt.gui.framework.standard.output.items.AProblem;

import org.eclipse.swt.graphics.Image;

public class WarningProb extends AProblem {

	private PMImicroImages _images;
	/**
	 * @param description problem description
	 * @param images images
	 */
	public WarningProb(String description, PMImicroImages images) {
		super(description);
		_images = images;
	}

	/**
	 * @see com.dravera.ie.swt.gui.framework.standard.output.items.IProblem#getImage()
	 */
	public Image getImage() {
		return _images.getImage("/images/PMIWarning.gif");
	}

}
