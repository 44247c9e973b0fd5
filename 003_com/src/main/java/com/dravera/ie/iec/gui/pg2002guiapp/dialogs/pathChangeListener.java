package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The path of the new project dialog changed: the length limit of the project name follows it.
 */
class pathChangeListener implements ActionListener {

    private final PGCreateProjectDialog _dialog;

    pathChangeListener(PGCreateProjectDialog dialog) {
        _dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        _dialog.setNameText();
    }
}
