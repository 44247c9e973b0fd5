/*
 * Eclipse plug-in activator that publishes its running instance in a static field on start and
 * clears it on stop, for getDefault to return.
 */
package com.dravera.ie.pascal.project.ui.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.dravera.ie.pascal.project.ui.core";

    private static Activator instance;

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
     * )
     */
    @Override
    public void start(BundleContext context) throws Exception {

	super.start(context);
	// Set only after super.start returns, so getDefault stays null if startup throws.
	instance = this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
     * )
     */
    @Override
    public void stop(BundleContext context) throws Exception {
	// Cleared before super.stop, so shutdown-time callers get null rather than a stopping plugin.
	instance = null;
	super.stop(context);
    }

    /**
     * @return the shared plugin instance.
     */
    public static Activator getDefault() {
	// Null before start and after stop.
	return instance;
    }
}
