package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The browse button of the save-as dialog: opens the folder chooser.
 */
class savePathActionListener implements ActionListener {

    private final PGSaveProjectAsDialog _dialog;

    savePathActionListener(PGSaveProjectAsDialog dialog) {
        _dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        _dialog.handlePathEvent();
    }
}
