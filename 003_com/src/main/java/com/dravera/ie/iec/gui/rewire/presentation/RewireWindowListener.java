package com.dravera.ie.iec.gui.rewire.presentation;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the rewire dialog with the window's close button cancels the rewire, as its Cancel
 * button does (the dialog itself does nothing on close).
 */
class RewireWindowListener extends WindowAdapter {

    private final RewireDialog _dialog;

    RewireWindowListener(RewireDialog dialog) {
        _dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        _dialog.cancelRewire();
    }
}
