package com.dravera.ie.pascal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of this bundle; the platform constructs it, and the static instance lets callers
 * outside the bundle reach the preference store, resources and images.
 */
public class PAScalPlugin extends AbstractUIPlugin {

	// The plugin ID
	public static final String PLUGIN_ID = "com.dravera.ie.pascal";

	// The shared instance
	private static PAScalPlugin instance;

	private ResourceBundle resourceBundle;

	public PAScalPlugin() {
		// The shared instance is published from the constructor, so getDefault returns it even
		// before start has run.
		instance = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Clearing the instance after stop makes getDefault return null, so getResourceString must
		// not be called once the bundle has stopped.
		instance = null;
		resourceBundle = null;
	}

	/**
	 * Get PAScal plugin instance.
	 * 
	 * @return PAScal plugin instance.
	 */
	public static PAScalPlugin getDefault() {
		return instance;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or if not found, the
	 * key itself.
	 * 
	 * @param key   Resource key.
	 * @return Resource value, if the resource bundle contains a value with given key. If no value could be found - return
	 *         the key.
	 */
	public static String getResourceString(String key) {
		// Throws a NullPointerException when no instance exists, that is before construction or
		// after stop.
		ResourceBundle resourceBundle = getDefault().getResourceBundle();
		try {
			// A missing bundle or a missing key both fall back to the key itself, so callers
			// always get a non-null string back for a non-null key.
			return (resourceBundle != null) ? resourceBundle.getString(key) : key;
		}
		catch (MissingResourceException e) {
			return key;
		}
	}

	public ResourceBundle getResourceBundle() {
		try {
			if (resourceBundle == null) {
				// The bundle is loaded lazily once and cached; stop clears the cache so the next
				// lookup reloads it.
				resourceBundle = ResourceBundle.getBundle("plugin_properties/pascalproduct_plugin");
			}
		}
		catch (MissingResourceException x) {
			// A bundle that cannot be found stays null, and every call retries the lookup.
			resourceBundle = null;
		}
		return resourceBundle;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path
	 * 
	 * @param path   the path
	 * 
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// A null path gives a null descriptor instead of passing null to the platform lookup.
		if (path == null) {
			return null;
		}
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		super.initializeImageRegistry(reg);
	}

}
