/*
 * Closes the help popup as soon as any mouse button goes down on the help text label.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class HelpWindowMouseListener extends MouseAdapter {
    
    final HelpWindow helpWindow;
    
    HelpWindowMouseListener(HelpWindow hw) {
        helpWindow = hw;
    }
    
    public void mouseDown(MouseEvent e) {
        helpWindow.exit();
    }
}
