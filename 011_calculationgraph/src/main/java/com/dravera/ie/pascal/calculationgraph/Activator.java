/*
 * Plugin lifecycle class for this bundle: start records the running instance in a static field and
 * stop clears it, so getDefault returns null outside that window.
 */
package com.dravera.ie.pascal.calculationgraph;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin
{
  public static final String PLUGIN_ID = "com.dravera.ie.pascal.calculationgraph";

  private static Activator instance;

  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    Activator.instance = this;
  }

  public void stop(BundleContext context) throws Exception
  {
    Activator.instance = null;
    super.stop(context);
  }


  public static Activator getDefault()
  {
    return Activator.instance;
  }

  /**
   * Resolves path relative to this plugin's own bundle, identified by PLUGIN_ID.
   */
  public static ImageDescriptor getImageDescriptor(String path)
  {
    return AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, path);
  }

}
