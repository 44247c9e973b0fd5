/*
 * Lets the arrow keys step a TempSpinner: the spinner registers it on its text field, Up calls
 * up() and Down calls down(), and other keys and key releases do nothing.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class TempSpinner$UpDownKeyListener implements KeyListener {
    final TempSpinner spinner;

    TempSpinner$UpDownKeyListener(TempSpinner spinner) {
        this.spinner = spinner;
    }

    public void keyPressed(KeyEvent e) {
        switch (e.keyCode) {
            case SWT.ARROW_UP:
                spinner.up();
                break;

            case SWT.ARROW_DOWN:
                spinner.down();
                break;
        }
    }

    public void keyReleased(KeyEvent e) {
    }
}
