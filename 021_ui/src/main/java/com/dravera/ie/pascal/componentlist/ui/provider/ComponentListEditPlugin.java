package com.dravera.ie.pascal.componentlist.ui.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This is the central singleton for the ComponentList edit plugin.
 */
public final class ComponentListEditPlugin extends EMFPlugin {
	/**
	 * Keep track of the singleton.
	 */
	public static final ComponentListEditPlugin INSTANCE = new ComponentListEditPlugin();

	/**
	 * Keep track of the singleton.
	 */
	static Implementation plugin;

	/**
	 * Create the instance.
	 */
	public ComponentListEditPlugin() {
		// The locator array is empty, so string and image lookups fall back only to this plugin's
		// own resources.
		super(new ResourceLocator [] {
		});
	}

	/**
	 * Returns the master resource locator that owns all resources.
	 * @return the master resource locator.
	 */
	 @Override
	 public ResourceLocator getPluginResourceLocator() {
		// Returns null until the Eclipse runtime has constructed Implementation; outside a running
		// platform lookups use the EMF fallback instead.
		return plugin;
	 }

	/**
	 * Returns the singleton instance of the Eclipse plugin.
	 * @return the singleton instance.
	 */
	public static Implementation getPlugin() {
		return plugin;
	}

	/**
	 * The actual implementation of the Eclipse <b>Plugin</b>.
	 */
	public static class Implementation extends EclipsePlugin {
		/**
		 * Creates an instance.
		 */
		public Implementation() {
			super();

			// Remember the static instance.
			//
			plugin = this;
		}
	}
	
	public static ImageDescriptor getImageDescriptor(String path) {
		// Images are resolved against the UI bundle id, not this class's bundle, so the path must
		// exist there.
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.dravera.ie.pascal.componentlist.ui", //$NON-NLS-1$
				path);
	}

}
