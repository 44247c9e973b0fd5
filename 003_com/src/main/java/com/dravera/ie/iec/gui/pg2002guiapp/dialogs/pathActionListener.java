package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The browse button of the new project dialog: opens the folder chooser.
 */
class pathActionListener implements ActionListener {

    private final PGCreateProjectDialog _dialog;

    pathActionListener(PGCreateProjectDialog dialog) {
        _dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        _dialog.handlePathEvent();
    }
}
