/*
 * Holds a warning's description and resource, and picks a display icon from two shared images that
 * are loaded once when the class is initialized.
 */
package com.dravera.ie.pascal.warnings.service;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.warnings.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class Warning {

	private static Image BLANK_IMAGE;

	private static Image WARNING_IMAGE;

	static {
		// An image is created only if its descriptor is found; otherwise the shared field stays
		// null, and warnings using it return null from getImage.
		ImageDescriptor imageDescriptor = Activator.getImageDescriptor("/icons/app/blank.gif");
		if (imageDescriptor != null) {
			BLANK_IMAGE = imageDescriptor.createImage();
		}
		imageDescriptor = Activator.getImageDescriptor("/icons/app/warning.gif");
		if (imageDescriptor != null) {
			WARNING_IMAGE = imageDescriptor.createImage();
		}
	}

	private Image _image;
	private final String _description;
	private final String _resource;

	public Warning(String warningDescription, String warningResource) {
		_description = warningDescription;
		_resource = warningResource;
		try {
			// A null description throws here; the catch logs it and leaves _image null, but both
			// fields set above keep their values.
			if (_description.isEmpty()) {
				_image = BLANK_IMAGE;
			} else {
				_image = WARNING_IMAGE;
			}

		} catch (Exception e) {
			ApplicationLogger.getLogger(Warning.class).logError("Exception", e);
		}
	}

	public String getDescription() {
		return _description;
	}

	public String getResource() {
		return _resource;
	}

	public Image getImage() {
		return _image;
	}

}
