package com.dravera.ie.pascal.common.application.window.state;

/**
 * This interface should be implemented by class to manage all the registered listerns for 
 * change in window state.
 * The class acts like controller to notify the change in window state and manages the registered
 * listerners.
 */
public interface IApplicationWindowStateManager
{
    /**
     * Class implementing this interface should provide the important code which parts listens
     * to change in application window.
     * 
     * @param listener the listener for window state changes.
     */
    public void registerApplicationWindowState(IApplicationWindowStateListener listener);
    
    /**
     * This method has to be called when ever there is change in application state. 
     * @param windowState the state of window.
     */
    public void notifyWindowStateChange(ApplicationWindowState windowState);
}
