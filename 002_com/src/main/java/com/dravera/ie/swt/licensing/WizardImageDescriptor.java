package com.dravera.ie.swt.licensing;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * 
 * Image descriptor that draws the wizard banner shape with the given text.
 */
public class WizardImageDescriptor extends ImageDescriptor {
	private String bannerText;
	
	/**
	 * @param bannerText the text drawn on the banner
	 */
	public WizardImageDescriptor(final String bannerText) {
		
		this.bannerText = bannerText;
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.resource.ImageDescriptor#getImageData()
	 */
	public ImageData getImageData() {
		
		// Every call draws a new banner. Only the pixel data of the drawn image is returned.
		final WizardBanner banner = new WizardBanner(bannerText);
		final Image image = banner.drawShape();
		try {
			return image.getImageData();
		} finally {
			image.dispose();
		}
	}


			
}
