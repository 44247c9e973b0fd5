package com.dravera.ie.pascal.report;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    /** The Plug-in from which the icons should be used. */
    public static final String PLUGIN_ID = "com.dravera.ie.pascal.report"; //$NON-NLS-1$
	
	/** This instance **/
	private static Activator instance;

    @Override
    public void start(BundleContext context) throws Exception {
        // The base plug-in has to be started before this instance is published, so callers of
        // getDefault never see a half-started plug-in.
        super.start(context);
        instance = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // The shared instance is cleared before the base stop, so getDefault returns null once
        // shutdown has begun.
        instance = null;
        super.stop(context);
    }

	public static Activator getDefault() {
		return instance;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
