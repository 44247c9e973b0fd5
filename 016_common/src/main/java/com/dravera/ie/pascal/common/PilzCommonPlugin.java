package com.dravera.ie.pascal.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class.
 * 
 */
public class PilzCommonPlugin extends AbstractUIPlugin
{
  //The plug-in ID.
    private static final String PLUGIN_ID = "com.dravera.ie.pascal.common";
  
    // The shared instance.
    private static PilzCommonPlugin plugin;
    
    // The shared Resources.
    private ResourceBundle resourceBundle;

    /**
     * The constructor.
     */
    public PilzCommonPlugin()
    {
        super();
        // The shared instance is set here rather than in start, so getDefault is usable as soon as
        // the framework has constructed the activator.
        plugin = this;
    }

    /**
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception
    {
        super.start(context);

    }

    /**
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception
    {
        super.stop(context);
        // After stop, getDefault returns null and getResourceString would throw a
        // NullPointerException until a new instance is constructed.
        plugin = null;
        // Clearing the cached bundle makes the next getResourceBundle call load it again.
        resourceBundle = null;
    }

    /**
     * Returns the shared instance.
     * 
     * @return the intance of this class.
     */
    public static PilzCommonPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Returns an image descriptor which is residing in the given path.
     * 
     * @param path
     *            The path to locate the image.
     * @return the image descriptor.
     */
    public static ImageDescriptor getImageDescriptor(String path)
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    /**
     * Returns the string from the plugin's resource bundle, or returns the given key if
     * it's not found.
     * 
     * @param key
     *            The key which is to be searched.
     * @return the resource string.
     */
    public static String getResourceString(String key)
    {
        // This throws a NullPointerException if the plug-in is not constructed or has been
        // stopped.
        ResourceBundle bundle = PilzCommonPlugin.getDefault().getResourceBundle();
        try
        {
            // A missing bundle or a missing key both fall back to the key itself, so callers
            // always get a non-null string for a non-null key.
            return (bundle != null) ? bundle.getString(key) : key;
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * Returns the plugin's resource bundle.
     * 
     * @return the resource bundle.
     */
    public ResourceBundle getResourceBundle()
    {
        try
        {
            if (resourceBundle == null)
            {
                // The bundle is loaded lazily once and then cached; if it cannot be found, every
                // call tries again.
                resourceBundle = ResourceBundle.getBundle("plugin_properties/common_plugin");
            }
        }
        catch (MissingResourceException x)
        {
            resourceBundle = null;
        }
        return resourceBundle;
    }

    /**
     * Logs message into {@code Error Log}. If the message is an {@link IStatus} it is
     * logged as is, otherwise it is logged as a warning; a {@link Throwable} is logged
     * together with its exception.
     * 
     * @param message
     *            the status.
     */
    public void log(Object message)
    {
        if (message instanceof IStatus)
        {
            IStatus status = (IStatus) message;
            getLog().log(status);
        }
        else
        {
            if (null == message)
            {
                // A null message is turned into an exception so the log entry still carries the
                // stack trace of the caller.
                message = new RuntimeException("null").fillInStackTrace();
            }
            if (message instanceof Throwable)
            {
                Throwable e = (Throwable) message;
                String path = e.getLocalizedMessage();
                if (null == path)
                {
                    // The Status message is replaced with an empty string when the throwable has
                    // no message.
                    path = "";
                }
                IStatus status =
                    new Status(IStatus.WARNING, getBundle().getSymbolicName(), 0, path,
                        e);
                getLog().log(status);
            }
            else
            {
                String path = message.toString();
                IStatus status =
                    new Status(IStatus.WARNING, getBundle().getSymbolicName(), 0, path,
                        null);
                getLog().log(status);
            }
        }
    }
}
