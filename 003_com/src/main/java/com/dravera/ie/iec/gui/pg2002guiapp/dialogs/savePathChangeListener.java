package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The path of the save-as dialog changed: the length limit of the project name follows it.
 */
class savePathChangeListener implements ActionListener {

    private final PGSaveProjectAsDialog _dialog;

    savePathChangeListener(PGSaveProjectAsDialog dialog) {
        _dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        _dialog.setNameText();
    }
}
