/*
 * Calls the help window's exit on both normal and default selection, so any selection event from
 * the widget it is registered on hides the popup.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TimerActionListener implements SelectionListener {
    
    final HelpWindow helpWindow;
    
    TimerActionListener(HelpWindow hw) {
        helpWindow = hw;
    }
    
    public void widgetSelected(SelectionEvent e) {
        helpWindow.exit();
    }
    
    public void widgetDefaultSelected(SelectionEvent e) {
        helpWindow.exit();
    }
}
