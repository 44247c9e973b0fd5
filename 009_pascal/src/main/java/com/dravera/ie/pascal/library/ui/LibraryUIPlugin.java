package com.dravera.ie.pascal.library.ui;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class LibraryUIPlugin extends AbstractUIPlugin {

	/**
	 * The plug-in ID
	 */
	public static final String LIBRARY_UI_PLUGIN_ID = "com.dravera.ie.pascal.library.ui"; //$NON-NLS-1$

	/**
	 * The shared instance
	 */
	private static LibraryUIPlugin defaultPlugin;
	
	/**
	 * The constructor
	 */
	public LibraryUIPlugin(){ 
		//does nothing
	}

	/**
	 * Reads the key from the bundle's resource bundle; a missing key makes ResourceBundle throw
	 * MissingResourceException rather than return null.
	 */
	public String getString(String key) {
        ResourceBundle rb = Platform.getResourceBundle(getBundle());
        return rb.getString(key);
    }
	
	

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The shared instance is published only after the superclass start has completed, so
		// getDefault never hands out a half-started plug-in.
		defaultPlugin=this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so callers see null instead of a plug-in that is shutting
		// down.
		defaultPlugin=null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static LibraryUIPlugin getDefault() {
		// Null before start and after stop.
		return defaultPlugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// A null path yields null instead of being passed to the image lookup.
		if (path == null){
			return null;
		}
		return AbstractUIPlugin.imageDescriptorFromPlugin(LIBRARY_UI_PLUGIN_ID, path);
	}
}
