/*
 * Wraps one configuration element of the providers extension point and reads its name,
 * description, icon and wizard from it on each call; nothing is cached in this class.
 */
package org.eclipse.team.bugs.internal.registry;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * One bug system type contributed to the providers extension point, as offered in the add
 * provider wizard.
 */
public class AddProviderWizardDescription {

	private final IConfigurationElement fElement;

	public AddProviderWizardDescription(IConfigurationElement element) {
		fElement = element;
	}

	public String getName() {
		return fElement.getAttribute("name"); //$NON-NLS-1$
	}

	public String getDescription() {
		String description = fElement.getAttribute("description"); //$NON-NLS-1$
		// A missing description attribute becomes an empty string, so callers get text here rather
		// than null.
		return description == null ? "" : description; //$NON-NLS-1$
	}

	public ImageDescriptor getImageDescriptor() {
		String icon = fElement.getAttribute("icon"); //$NON-NLS-1$
		ImageDescriptor descriptor = null;
		if (icon != null) {
			// The icon path is resolved inside the contributing plug-in's namespace.
			descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(fElement.getNamespaceIdentifier(), icon);
		}
		// No icon attribute and a path that does not resolve both end in the missing-image
		// descriptor, never null.
		return descriptor == null ? ImageDescriptor.getMissingImageDescriptor() : descriptor;
	}

	public IWizard createWizard() throws CoreException {
		return (IWizard) fElement.createExecutableExtension("wizard"); //$NON-NLS-1$
	}
}
