package com.dravera.ie.pascal.srf.editor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The Activator class controls the plugin life cycle.
 */
public class Activator extends AbstractUIPlugin
{

	// The plug-in ID
	public static final String PLUGIN_ID = "com.dravera.ie.pascal.srf.editor";

	// The bundle context
	private static BundleContext _bundleContext;

	/**
	 * Outside start()/stop() this returns null, so callers must not cache it across a restart.
	 */
	static BundleContext getBundleContext()
	{
		return _bundleContext;
	}

	/**
	 * The constructor
	 */
	public Activator()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		_bundleContext = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception
	{
		// Clears the static reference so a stopped bundle's context is not handed out.
		Activator._bundleContext = null;
		super.stop(context);
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path)
	{
		// The path is resolved inside this plug-in's own bundle, e.g.
		// "icons/editor/fault_exclusion.png".
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
