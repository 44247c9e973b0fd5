package com.dravera.ie.pascal.license;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator Class.
 *
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * The plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.dravera.ie.pascal.license";

	/**
	 * Set in start and cleared in stop, so getDefault returns null outside the bundle's active
	 * lifetime.
	 */
	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stop, so getDefault stops returning this instance before
		// shutdown begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the activator instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle.
	 *
	 * @param key
	 *            the key.
	 * @return the string.
	 */
	public String getString(String key) {
		// Throws MissingResourceException when the key is absent from the bundle.
		return Platform.getResourceBundle(getBundle()).getString(key);
	}
}
