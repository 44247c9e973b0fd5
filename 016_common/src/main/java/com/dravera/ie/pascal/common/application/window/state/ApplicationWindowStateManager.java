/*
 * Keeps a lazily created list of window-state listeners and forwards each state change to them in
 * registration order. Callers reach the single instance only through getManager, because the
 * constructor is private.
 */
package com.dravera.ie.pascal.common.application.window.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the default implementation for {@link IApplicationWindowStateManager}.
 */
public class ApplicationWindowStateManager implements IApplicationWindowStateManager
{

    /**
     * Stays null until the first non-null listener registers. Duplicates are not filtered, so a
     * listener registered twice is notified twice for each change.
     */
    List<IApplicationWindowStateListener> stateListeners;
    
    private static IApplicationWindowStateManager stateManager;
    
    private ApplicationWindowStateManager(){}
    
    /**
     * This method is used as convinient method to get the instance of this class.
     * 
     * @return the instace of class.
     */
    public static IApplicationWindowStateManager getManager()
    {
        if(stateManager == null)
        {
            stateManager = new ApplicationWindowStateManager();
        }
        
        return stateManager;
    }
    
    @Override
    public void registerApplicationWindowState(IApplicationWindowStateListener listener)
    {
        if(listener == null)
            return;
        
        if(stateListeners == null)
        {
            stateListeners = new ArrayList<IApplicationWindowStateListener>();
        }
        
        stateListeners.add(listener);
    }

    @Override
    public void notifyWindowStateChange(ApplicationWindowState state)
    {
        if(state == null)
            return;
        
        // If nothing has registered yet, there is no list to walk, so a state change calls no
        // listener.
        if(stateListeners == null)
        {
            return;
        }
        
        for(IApplicationWindowStateListener listener : stateListeners)
        {
            listener.windowStateChanged(state);
        }
    }

}
