package com.dravera.ie.pssup.gui.wizards;

import images.ImageGetter;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * 
 * This is a simple descriptor to set a non-null image on the wizard.
 *
 */
public class WizardImageDescriptor extends ImageDescriptor {
	/**
	 * Builds the image data fresh on every call from the blank wizard image, so the wizard is
	 * never handed a null image.
	 */
	public ImageData getImageData() {

		// A new ImageGetter is created per call; nothing here is cached between calls.
		Image swtImage = new ImageGetter().getImage("blankWizardImage.gif");
		ImageData imageData = swtImage.getImageData();
		swtImage.dispose();
		return imageData;
	}

}
