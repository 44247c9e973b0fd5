package com.dravera.ie.pascal.crc;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

	/**
	 * Static, so all callers share the context of the most recent start; it is null before start
	 * and after stop.
	 */
	private static BundleContext context;

	/**
	 * Returns the bundle context
	 *
	 * @return the bundle context
	 */
	static BundleContext getContext() {
		return context;
	}

	/**
	 * Stores the bundle context.
	 *
	 */
	public void start(BundleContext bundleContext) {
		Activator.context = bundleContext;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) {
		// Cleared so getContext returns null once the bundle has stopped.
		context = null;
	}

}
