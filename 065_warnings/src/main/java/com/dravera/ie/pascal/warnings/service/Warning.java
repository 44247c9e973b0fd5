/*
 * Holds one warning's description and resource and picks an icon for it. Both icons are created
 * once, when the class loads, from the plug-in's icon files. Each instance then takes the blank
 * icon for an empty description and the warning icon otherwise.
 */
package com.dravera.ie.pascal.warnings.service;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.warnings.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Bean holding a warning description, its resource and the image to display for it
 */
public class Warning {
	
	/**
	 * Shared by all instances; stays null if no descriptor was found for its file.
	 */
	private static Image blankImage;
	private static Image warningImage;

	private final String description;
	private final String resource;
	private Image image;

	/**
	 * Constructor
	 * @param description
	 * @param resource
	 */
	public Warning(String description, String resource) {
		this.description = description;
		this.resource = resource;
		try {
			// A null description throws here; the exception is logged and the image stays null.
			if (this.description.isEmpty() == true) {
			    image = blankImage;
			} else {
			    image = warningImage;
			}

		} catch (Exception e) {
			ApplicationLogger.getLogger(Warning.class).logError("Exception", e);
		}
	}

	
	static {
		ImageDescriptor id;
		// Runs once on class load, before any constructor reads these fields.
		id = Activator.getImageDescriptor("/icons/app/blank.gif");
		if (id != null) {
			blankImage = id.createImage();
		}
		id = Activator.getImageDescriptor("/icons/app/warning.gif");
		if (id != null) {
			warningImage = id.createImage();
		}
	}

	public String getDescription() {
		return description;
	}

	public String getResource() {
		return resource;
	}
	
	public Image getImage() {
		return image;
	}

}
