package com.dravera.ie.pascal.ratool;

import com.dravera.ie.pascal.common.application.window.state.ApplicationWindowStateManager;
import com.dravera.ie.pascal.ratool.application.ApplicationListenerForRATool;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Starts the RA tool bundle: its application listener follows the states of the application
 * window, so that an exchange file given at start is opened and written back.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) {
		ApplicationWindowStateManager.getManager().registerApplicationWindowState(
				ApplicationListenerForRATool.getInstance());
	}

	@Override
	public void stop(BundleContext context) {
		// the listener lives as long as the application
	}
}
