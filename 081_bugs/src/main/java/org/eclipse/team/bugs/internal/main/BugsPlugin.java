/*
 * Plug-in activator for the bug view. The constructor stores the instance in a static field for
 * getDefault. start registers an adapter factory so the workbench can find the children of a
 * Providers object, and stop unregisters it before the plug-in shuts down. log sends an
 * exception's status to the plug-in log, which needs the plug-in to have been constructed.
 */
package org.eclipse.team.bugs.internal.main;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.team.bugs.extension.BugsException;
import org.eclipse.team.bugs.extension.Providers;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the bug view.
 */
public class BugsPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.eclipse.team.bugs"; //$NON-NLS-1$

	private static BugsPlugin fPlugin;

	/**
	 * Gives the view's root, the providers, its children in the tree.
	 */
	private final IAdapterFactory fProvidersAdapterFactory = new IAdapterFactory() {
		private final IWorkbenchAdapter fAdapter = new WorkbenchAdapter() {
			public Object[] getChildren(Object object) {
				// The children are the providers in their list order.
				return ((Providers) object).getProviders().toArray();
			}
		};
		public Object getAdapter(Object adaptableObject, Class adapterType) {
			// Answers only for IWorkbenchAdapter; any other type gives null.
			return adapterType == IWorkbenchAdapter.class ? fAdapter : null;
		}
		public Class[] getAdapterList() {
			return new Class[] { IWorkbenchAdapter.class };
		}
	};

	public BugsPlugin() {
		fPlugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Registered only for Providers, so other objects in the tree do not use this factory.
		Platform.getAdapterManager().registerAdapters(fProvidersAdapterFactory, Providers.class);
	}

	public void stop(BundleContext context) throws Exception {
		// Unregisters the factory before the superclass stops.
		Platform.getAdapterManager().unregisterAdapters(fProvidersAdapterFactory);
		super.stop(context);
	}

	public static BugsPlugin getDefault() {
		return fPlugin;
	}

	public static void log(BugsException e) {
		// Throws NullPointerException if called before the plug-in has been constructed.
		getDefault().getLog().log(e.getStatus());
	}
}
