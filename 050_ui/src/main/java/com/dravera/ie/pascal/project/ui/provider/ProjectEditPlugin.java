package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.emf.shared.provider.SharedEditPlugin;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.ui.EclipseUIPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This is the central singleton for the project edit plugin.
 */
public final class ProjectEditPlugin extends EMFPlugin {
	/**
	 * Keep track of the singleton.
	 */
	public static final ProjectEditPlugin INSTANCE = new ProjectEditPlugin();

	/**
	 * Keep track of the singleton.
	 */
	private static Implementation plugin;

	/**
	 * Create the instance.
	 */
	public ProjectEditPlugin() {
		// The shared edit plugin is passed as a delegate locator, so keys and images not found
		// here are looked up there.
		super(new ResourceLocator[] { SharedEditPlugin.INSTANCE, });
	}

	/**
	 * Returns the master resource locator that will be used to find translations,
	 * images, and other resources, for use throughout the edit tools.
	 * 
	 */
	@Override
	public ResourceLocator getPluginResourceLocator() {
		// Null until the Eclipse runtime has constructed the Implementation, so resource lookups
		// fail before the bundle starts.
		return plugin;
	}

	/**
	 * Returns the singleton instance of the Eclipse plugin.
	 * 
	 */
	public static Implementation getPlugin() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path.
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		// Images are read from the core UI bundle by its symbolic id, not from this plugin, so the
		// path must exist in that bundle.
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.dravera.ie.pascal.project.ui.core", path);
	}

	/**
	 * The actual implementation of the Eclipse <b>Plugin</b>.
	 */
	public static class Implementation extends EclipseUIPlugin {
		/**
		 * Creates an instance.
		 */
		public Implementation() {
			// The runtime creates exactly one Implementation per bundle activation; that instance
			// becomes the static locator.
			super();

			// Remember the static instance.
			plugin = this;
		}
	}

}
