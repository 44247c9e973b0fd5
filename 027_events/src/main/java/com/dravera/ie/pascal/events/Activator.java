package com.dravera.ie.pascal.events;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * An activator implementation of the PAScal Plug-Ins.
 * 
 *
 */
public class Activator implements BundleActivator
{
    
    /** The instance of the bundle context. */
    private static BundleContext bundleContext;
    
    /**
     * Returns the {@link BundleContext} of the PAScal Plug-Ins.
     * 
     * @return The {@link BundleContext}
     */
    static BundleContext getBundleContext() {
        // Returns null before start has run and again after stop has cleared it, so callers must
        // check for null.
        return bundleContext;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) {
        // Kept in a static field so package classes can reach the context without holding an
        // Activator instance.
        Activator.bundleContext = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) {
        // Cleared so no stale context is used once the bundle has stopped.
        Activator.bundleContext = null;
    }

}
