package com.dravera.ie.pascal.shared.ui;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

    // The bundle context
    private static BundleContext bundleContext;

    /**
     * The constructor
     */
    public Activator() {
    }

    /**
     * Returns the bundle context
     * 
     * @return the bundle context, or null if the plug-in is stopped
     */
    static BundleContext getBundleContext() {
        return bundleContext;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext
     * )
     */
    public void start(BundleContext context) {
        // The context lives in a static field so package code can reach it through
        // getBundleContext; it is only non-null between start and stop.
        bundleContext = context;
    }

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.
     * BundleContext)
     */
    public void stop(BundleContext context) {
        // Cleared so getBundleContext returns null once the bundle has stopped.
        bundleContext = null;
    }
}
