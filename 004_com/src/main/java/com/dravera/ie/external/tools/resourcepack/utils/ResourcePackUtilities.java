package com.dravera.ie.external.tools.resourcepack.utils;

/**
 * Names shared by the resource pack tools and the configurator that reads what they install.
 */
public class ResourcePackUtilities {

	/**
	 * The folder under the application data directory that holds the readme files
	 * (readme_&lt;language&gt;.pdf).
	 */
	public static final String README_FOLDER_NAME = "ReadMe";
}
