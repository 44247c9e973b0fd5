package com.dravera.ie.pascal.common.application.window.state;

import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * 
 * The listener to get notified of the workbench window changes.</br> The changes include,</br> {@linkplain IPAScalWindowListener#windowActivated(org.eclipse.ui.IWorkbenchWindow)}.</br>
 * {@linkplain IPAScalWindowListener#windowDeactivated(org.eclipse.ui.IWorkbenchWindow)}.</br>
 * {@linkplain IPAScalWindowListener#windowOpened(org.eclipse.ui.IWorkbenchWindow)}.</br>
 * {@linkplain IPAScalWindowListener#windowClosed(org.eclipse.ui.IWorkbenchWindow)}. </br>
 * {@linkplain #postWindowOpen(IWorkbenchWindow)}.
 */
public interface IPAScalWindowListener extends IWindowListener
{

    /**
     * This method should be notified only when the PAScal application is loaded or complete,
     * and all the plug-in are loaded. This temporally indicates that the application is started.
     * 
     * @param window the workbench window.
     */
    void postWindowOpen(IWorkbenchWindow window);
}
