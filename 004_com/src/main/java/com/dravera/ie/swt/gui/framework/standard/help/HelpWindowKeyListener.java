/*
 * Closes the help popup on any key press in the label or shell it is attached to; Escape only adds
 * an extra console message before the same exit call.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class HelpWindowKeyListener extends KeyAdapter {
    
    final HelpWindow helpWindow;
    
    HelpWindowKeyListener(HelpWindow hw) {
        helpWindow = hw;
    }
    
    public void keyPressed(KeyEvent e) {
        System.out.println("Pressing a key in the help window");
        if (e.keyCode == SWT.ESC) {
            System.out.print("<HelpWindow.java> : <e> : ");
            System.out.println("The esc key");
        }
        helpWindow.exit();
    }
}
