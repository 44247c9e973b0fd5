package com.dravera.ie.swt.gui.framework.standard.help;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

/**
 * Closes the help popup as soon as its shell loses activation, e.g. when the user clicks
 * elsewhere.
 */
class HelpWindowFocusListener extends ShellAdapter {
    
    final HelpWindow helpWindow;
    
    HelpWindowFocusListener(HelpWindow hw) {
        helpWindow = hw;
    }
    
    /** Activating the window does nothing. */
    public void shellActivated(ShellEvent e) {
    };
    
    /** Deactivating the window causes the help window to exit. */
    public void shellDeactivated(ShellEvent e) {
        helpWindow.exit();
    }
}
