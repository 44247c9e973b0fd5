/*
 * Reads the resource pack texts from one bundle, held by a single instance that is created on
 * first use. Keys the bundle lacks are logged and give null instead of an exception, so callers
 * must handle null.
 */
package com.dravera.ie.external.tools.resourcepack.toolresource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The texts of the resource pack import and export (ResourcePackResources).
 */
public class ResourcePackResourceManager {

	private static final Logger logger = LoggerFactory.getLogger(ResourcePackResourceManager.class);

	private static final String BUNDLE = "com.dravera.ie.external.tools.resourcepack.toolresource.ResourcePackResources";

	private static ResourcePackResourceManager _manager;

	private final ResourceBundle _bundle;

	private ResourcePackResourceManager() {
		_bundle = ResourceBundle.getBundle(BUNDLE);
	}

	/**
	 * Synchronised so that concurrent first calls build only one instance; if getBundle throws
	 * MissingResourceException, _manager stays null and the next call tries again.
	 */
	public static synchronized ResourcePackResourceManager instance() {
		if (_manager == null) {
			_manager = new ResourcePackResourceManager();
		}
		return _manager;
	}

	public String getResourceString(String key) {
		try {
			return _bundle.getString(key);
		} catch (MissingResourceException e) {
			logger.error("Missing Resource Exception " + key);
			return null;
		}
	}
}
