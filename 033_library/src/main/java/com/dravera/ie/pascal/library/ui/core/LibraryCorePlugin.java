package com.dravera.ie.pascal.library.ui.core;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * <p>
 * The activator class controls the plug-in life cycle
 * </p>
 */
public class LibraryCorePlugin extends AbstractUIPlugin {
		
		/** The plug-in ID of the library core */
		public static final String LIBRARY_CORE_PLUGIN_ID = "com.dravera.ie.pascal.library.ui.core"; 
		
		/**
		 * Library Core Plugin
		 */
		private static LibraryCorePlugin instance;

		@Override
		public void start(BundleContext context) throws Exception {

			super.start(context);

			// Set only after super.start succeeds, so getDefault is null until the bundle is
			// started.
			instance = this;
		}

		@Override
		public void stop(BundleContext context) throws Exception {

			// Cleared before super.stop so no caller reaches a plug-in that is shutting down.
			instance = null;

			super.stop(context);
		}

		/**
		 * <p>
		 * Returns the LibraryCorePlugin instance
		 * </p>
		 *
		 * @return the LibraryCorePlugin instance
		 */
		public static LibraryCorePlugin getDefault() {
			return instance;
		}
		
		/**
		 * <p>
		 * Returns the image descriptor for the given image location.
		 * </p>
		 *        
		 * @param path - Its a String value.
		 * 
		 * @return Instance of ImageDescriptor
		 */
		public static ImageDescriptor getImageDescriptor(String path) {

			// A null path yields null instead of a lookup with no image path.
			if (path == null) {
				return null;
			}

			return AbstractUIPlugin.imageDescriptorFromPlugin(
					LIBRARY_CORE_PLUGIN_ID, path);
		}
}
