/*
 * Holds image descriptors resolved from plug-in bundles, created once when the class loads.
 */
package org.eclipse.team.bugs.extension;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.util.BundleUtility;

public class BugsImages {
	public static final ImageDescriptor REFRESH = getDescriptor("org.eclipse.team.bugs", "icons/refresh.gif"); //$NON-NLS-1$
	
	protected static ImageDescriptor getDescriptor(String pluginId, String path) {
		// The bundle lookup turns the plug-in id and relative path into the URL the descriptor
		// loads from.
		return ImageDescriptor.createFromURL(BundleUtility.find(pluginId, path));
	}
	
	protected BugsImages() {
		//No instances
	}
}
