/*
 * Keeps one shared handler that routes window message listeners to a single WindowMessageListener.
 * The first non-null listener creates that listener under a window name read from the launcher
 * configuration, falling back to a built-in default. Later listeners are attached to the window
 * that already exists, so getHandler must be used to reach the one instance.
 */
package com.dravera.ie.pascal.common.application.window.messaging;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.messaging.IWindowMessageListener;
import com.dravera.ie.messaging.WindowMessageListener;
import com.dravera.ie.messaging.WindowMessageListenerError;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PAScalWindowMessageHandler
{
    /**
     * Stays null until the first getHandler call, and is reused after that.
     */
    private static PAScalWindowMessageHandler messageHandler;
    
    private WindowMessageListener messageListener;
    
    /**
     * Names the configuration key, not the window itself; its value becomes the window name.
     */
    private static String WINDOW_NAME = "messageWindowName";
    
    /**
     * Becomes true only after a successful createListener, and decides between creating and
     * adding.
     */
    private boolean isWindowCreated = false;
    
    private PAScalWindowMessageHandler()
    {
        
    }
    
    /**
     * Each call returns the same instance and creates it only on the first call.
     */
    public static PAScalWindowMessageHandler getHandler()
    {
        if(messageHandler == null)
        {
            messageHandler = new PAScalWindowMessageHandler();
        }
        return messageHandler;
    }
    
    public void addWindowMessageListener(IWindowMessageListener listener)throws WindowMessageListenerError
    {
        // A null listener is ignored, so it neither creates the window nor raises an error.
        if(listener == null)
            return;
        
        if(!isWindowCreated)
        {
            createWindowWithListener(listener);
        }
        else
        {
            // Errors from either branch reach the caller as WindowMessageListenerError.
            messageListener.addWindowListener(listener);
        }
        
    }
    
    private void createWindowWithListener(IWindowMessageListener listener)throws WindowMessageListenerError
    {
        // The flag is set only after createListener succeeds, so if creation throws, the next add
        // tries to create the window again.
        messageListener = new WindowMessageListener();
        String applicationWindowName = getApplicationWindowName();
        messageListener.createListener(applicationWindowName, listener);        
        isWindowCreated = true;
    }
    
    private String getApplicationWindowName() 
    {
        // This default is returned when reading the configuration throws an I/O exception or the
        // configured value is null; otherwise the configured value is used.
        String windowName = "PAScal_MSG_WND_a1.7.0";
        try
        {
            String configuredName = LauncherConfiguration.getInstance().getProperty(WINDOW_NAME);
            if(configuredName != null)
            {
                windowName = configuredName;
            }
        }
        catch (FileNotFoundException e)
        {
            // FileNotFoundException is a subclass of IOException, so both branches print the trace
            // and keep the default.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return windowName;
    } 
}
