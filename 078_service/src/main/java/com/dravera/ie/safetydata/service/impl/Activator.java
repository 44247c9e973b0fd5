package com.dravera.ie.safetydata.service.impl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Keeps the bundle context in a static field so package code can reach it between start and stop.
 */
public class Activator implements BundleActivator {

	private static BundleContext bundleContext;

	static BundleContext getBundleContext() {
		return bundleContext;
	}

	/**
	 * Called when the bundle gets started.
	 */
	public void start(BundleContext context) {
		bundleContext = context;
	}

	/**
	 * Called when the bundle gets stopped.
	 */
	public void stop(BundleContext context) {
		// After stop the getter returns null, so callers must check it before use.
		bundleContext = null;
	}
}
