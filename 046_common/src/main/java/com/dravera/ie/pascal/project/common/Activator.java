package com.dravera.ie.pascal.project.common;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

    // The context of this bundle, set while it is active
    private static BundleContext context;

    /**
     * Null before start and after stop, so callers must not assume a context outside the active
     * period.
     */
    static BundleContext getContext() {
        return context;
    }

    @Override
    public void start(BundleContext bundleContext) {
        context = bundleContext;
    }

    @Override
    public void stop(BundleContext bundleContext) {
        // Clearing the static field lets the context be released once the bundle stops.
        context = null;
    }

}
