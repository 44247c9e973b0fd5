/*
 * Reads the contributions to the providers extension point from the platform registry. Each
 * contribution becomes an AddProviderWizardDescription for the wizard, or, when its id is among
 * the requested ids, an instance of its BugProviderFactory.
 */
package org.eclipse.team.bugs.internal.registry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.team.bugs.extension.BugProviderFactory;
import org.eclipse.team.bugs.extension.BugsException;
import org.eclipse.team.bugs.internal.main.BugsPlugin;

/**
 * Reads the bug system types contributed to the extension point
 * <code>org.eclipse.team.bugs.providers</code>.
 */
public class ExtensionManager {

	public static final String PROVIDERS_EXTENSION_POINT = BugsPlugin.PLUGIN_ID + ".providers"; //$NON-NLS-1$

	private static ExtensionManager fInstance;

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static ExtensionManager getInstance() {
		if (fInstance == null) {
			fInstance = new ExtensionManager();
		}
		return fInstance;
	}

	/**
	 * The registry is queried again on every call, so nothing read from it is kept here.
	 */
	private IConfigurationElement[] getElements() {
		return Platform.getExtensionRegistry().getConfigurationElementsFor(PROVIDERS_EXTENSION_POINT);
	}

	public AddProviderWizardDescription[] getAddProviderWizardDescriptions() {
		IConfigurationElement[] elements = getElements();
		AddProviderWizardDescription[] descriptions = new AddProviderWizardDescription[elements.length];
		for (int i = 0; i < elements.length; i++) {
			descriptions[i] = new AddProviderWizardDescription(elements[i]);
		}
		return descriptions;
	}

	/**
	 * Returns the factories of the types whose id is one of the given ids.
	 */
	public List getFactories(List ids) {
		List factories = new ArrayList();
		IConfigurationElement[] elements = getElements();
		for (int i = 0; i < elements.length; i++) {
			// The result follows registry order, not the order of ids, and an id listed twice
			// still yields its factory only once, since the loop runs over elements.
			if (ids.contains(elements[i].getAttribute("id"))) { //$NON-NLS-1$
				try {
					factories.add((BugProviderFactory) elements[i].createExecutableExtension("factory")); //$NON-NLS-1$
				} catch (CoreException e) {
					BugsPlugin.log(BugsException.asBugsException(e));
				}
			}
		}
		return factories;
	}
}
