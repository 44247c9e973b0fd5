/*
 * Eclipse UI plug-in activator that keeps the started instance in a static field, which getDefault
 * returns.
 */
package com.dravera.ie.pascal.library.service.impl;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.dravera.ie.pascal.library.service.impl"; //$NON-NLS-1$ 
	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator()
	{
		// do Nothing
	}

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		// Set only after super.start returns, so a failed start leaves it null.
		plugin = this;
	} 

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared first, so getDefault returns null during shutdown.
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

}
