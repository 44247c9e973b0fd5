/*
 * Closes the help popup when its text label loses focus; gaining focus does nothing, so only the
 * loss triggers exit.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class TextFocusListener implements FocusListener {
    
    final HelpWindow helpWindow;
    
    TextFocusListener(HelpWindow hw) {
        helpWindow = hw;
    }
    
    public void focusLost(FocusEvent e) {
        helpWindow.exit();
    }
    
    public void focusGained(FocusEvent e) {
    }
}
