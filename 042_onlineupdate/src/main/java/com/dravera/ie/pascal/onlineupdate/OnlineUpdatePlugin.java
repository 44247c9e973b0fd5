package com.dravera.ie.pascal.onlineupdate;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class OnlineUpdatePlugin extends AbstractUIPlugin {
	

  // The plug-in ID
  public static final String PLUGIN_ID = "com.dravera.ie.pascal.onlineupdate";

  // The shared instance
  private static OnlineUpdatePlugin plugin;
  
  /**
   * The constructor
   */
  public OnlineUpdatePlugin() {

  }

  /* (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(BundleContext context) throws Exception {

    super.start(context);
    // Set only after super.start succeeds, so getDefault returns null until the bundle has
    // started.
    plugin = this;

  }

  /* (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    // Cleared before super.stop, so callers during shutdown get null rather than a stopping
    // instance.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance
   *
   * @return the shared instance
   */
  public static OnlineUpdatePlugin getDefault() {
    return plugin;
  }

  /**
   * Returns an image descriptor for the image file at the given plug-in relative path
   *
   * @param path the path
   * @return the image descriptor
   */
  public static ImageDescriptor getImageDescriptor(String path) {
    // A null path gives a null descriptor instead of passing null to the lookup.
    if (path == null) {
      return null;
    }
    return imageDescriptorFromPlugin(PLUGIN_ID, path);
  }

}
