package com.dravera.ie.pascal.common.application.window.state;

import com.dravera.ie.application.log.ApplicationLogger;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * This class listens to the window changes and notifies the view accordingly.
 */
public class WindowStateListener implements IPAScalWindowListener
{
    private static WindowStateListener windowStateListener;
    
    private IApplicationWindowStateManager windowStateManager;
    
    private boolean hasChildWindowOpened = false;

    private final ApplicationLogger logger = ApplicationLogger.getLogger(WindowStateListener.class);
    
    /**
     * If there is no workbench, the manager stays null and any later window callback would throw a
     * NullPointerException.
     */
    private WindowStateListener()
    {
        // Assigning default state manager.
        if(PlatformUI.getWorkbench() != null)
        {
            windowStateManager = ApplicationWindowStateManager.getManager();
            PlatformUI.getWorkbench().addWindowListener(this);
        }
    }
    
    /**
     * This method should be called any on the subscribing instance of {@link IApplicationWindowStateListener} for
     * notification of window changed. It is recommended to subscribe to the changes after all the
     * plug-in's have been started up, which means after application is loaded.
     */
    public static void subscribeToWindowState()
    {
        // Only the first call registers with the workbench, so repeated subscriptions do not
        // produce duplicate events.
        if(windowStateListener == null)
        {
            windowStateListener = new WindowStateListener();
        }
    }

    @Override
    public void windowOpened(IWorkbenchWindow window)
    {
        windowStateManager.notifyWindowStateChange(ApplicationWindowState.OPEN);
    }

    @Override
    public void windowDeactivated(IWorkbenchWindow window)
    {
        // This recomputes the child-window flag from the current shell count, and windowActivated
        // then reads that cached value.
        if(!hasChildWindowOpened())
        {
            windowStateManager.notifyWindowStateChange(ApplicationWindowState.DEACTIVE);
        }
    }

    @Override
    public void windowClosed(IWorkbenchWindow window)
    {
        windowStateManager.notifyWindowStateChange(ApplicationWindowState.CLOSED);
    }

    @Override
    public void windowActivated(IWorkbenchWindow window)
    {
        logger.logDebug("windowActivated");
        // This uses the flag left by the last deactivation, so activation after closing a dialog
        // is suppressed while that dialog was counted as open.
        if(!hasChildWindowOpened)
        {
            windowStateManager.notifyWindowStateChange(ApplicationWindowState.ACTIVE);
        }
    }
    
    /**
     * This is logic to check/predict, if any child window has opened, when ever the
     * window is activated or deactivated. If the parent window is active, a count is made for
     * the number of windows available in the display.<br/>
     * Note <code>windowActivated</code>, <code>windowDeActivated</code> and number of child windows
     * available in the display is just logical analysis and prediction but no real analysis.
     * 
     * @return <code>true</code> if any child window has opened and no deactivation events should be notified.
     */
    private boolean hasChildWindowOpened()
    {
        hasChildWindowOpened = false;
        // This counts every shell of the display, including hidden ones. For example, the main
        // window plus one dialog gives 2, so the result is true.
        if(PlatformUI.getWorkbench().getDisplay().getShells().length > 1)
        {
            /*
             * The parent shell is counted among the shells of the display as well,
             * hence a child window is open only when there is more than one shell.
             */
            hasChildWindowOpened = true;
        }
        return hasChildWindowOpened;
    }

    @Override
    public void postWindowOpen(IWorkbenchWindow window)
    {
        windowStateManager.notifyWindowStateChange(com.dravera.ie.pascal.common.application.window.state.ApplicationWindowState.POST_WINDOW_OPEN);
    }
    
    /**
     * This method should be called when PAScal application obtains the focus after the 
     * PAScal was actually opened. 
     */
    public static void notifyPostWindowOpen()
    {
        // This goes straight to the manager and does not need subscribeToWindowState to have been
        // called.
        ApplicationWindowStateManager.getManager().notifyWindowStateChange(com.dravera.ie.pascal.common.application.window.state.ApplicationWindowState.POST_WINDOW_OPEN);
    }
}
