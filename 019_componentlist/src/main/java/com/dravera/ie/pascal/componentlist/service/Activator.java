package com.dravera.ie.pascal.componentlist.service;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator class for component list service plugin.
 */
public class Activator extends AbstractUIPlugin {
	
	/** Unique identifier for this plugin. */
	public static final String PLUGIN_ID = "com.dravera.ie.pascal.componentlist.service"; //$NON-NLS-1$

	/** Object of the class. */
	private static Activator plugin;

	/**
	 * Default constructor.
	 */
	public Activator() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault stays null if plugin startup throws.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so callers see null rather than a half-stopped plugin.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Retrieve default Activator object.
	 *
	 * @return Activator
	 */
	public static Activator getDefault() {
		// Returns null before start and after stop.
		return plugin;
	}

}
