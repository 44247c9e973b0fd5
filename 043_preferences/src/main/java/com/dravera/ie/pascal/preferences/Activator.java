/*
 * Keeps the bundle's OSGi context in a static field from start until stop, so package code can
 * reach it through getContext.
 */
package com.dravera.ie.pascal.preferences;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator of PilzPreferece bundle
 *
 */
public class Activator implements BundleActivator {

	private static BundleContext context;
	/**
	 * Retrieving BundleContext
	 * 
	 */
	static BundleContext getContext() {
		return context;
	}

	@Override
	public void start(BundleContext bundleContext) {
		Activator.context = bundleContext;		
	}

	@Override
	public void stop(BundleContext bundleContext) {
		// Cleared on stop, so getContext returns null afterwards.
		Activator.context = null;
	}

}
