package com.dravera.ie.pascal.common;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This class SHALL be used to access the display. It is recommended to obtain the
 * display from this class only. The active shell should be obtained from
 * {@link #getActiveShell()}.
 * 
 */
public class PAScalDisplay
{

    /**
     * Returns the <code>Display</code> of the current thread. If no display is associated
     * with the current thread, the display of the workbench is returned.
     * 
     * @return the display for the UI thread
     */
    public static Display getDisplay()
    {
        // Display.getCurrent() is non-null only on a thread that owns a display, so calls from
        // background threads fall through to the workbench display.
        Display display = Display.getCurrent();
        if (display == null)
        {
            /*
             * No display is associated with the current thread, use the workbench display.
             */
            display = PlatformUI.getWorkbench().getDisplay();
        }
        return display;
    }
    
    
    /**
     * @return Shell that is active of a display.
     */
    public static Shell getActiveShell()
    {
        // This can return null when no shell of the display has focus, so callers must check the
        // result.
        return getDisplay().getActiveShell();
    }
}
