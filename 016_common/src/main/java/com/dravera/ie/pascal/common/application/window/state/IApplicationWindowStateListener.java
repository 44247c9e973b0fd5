package com.dravera.ie.pascal.common.application.window.state;

/**
 * This interface should be implemented class to get the notification for change in 
 * application window state.
 * 
 */
public interface IApplicationWindowStateListener
{
    /**
     * This method is notified by window state manager when there is a change in application
     * window state.
     * 
     * @param applicationWindowState the state of application window.
     */
    public void windowStateChanged(ApplicationWindowState applicationWindowState);
}
