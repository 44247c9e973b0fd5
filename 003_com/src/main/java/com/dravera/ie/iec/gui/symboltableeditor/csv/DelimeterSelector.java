/*
 * Shows a modal dialog for picking the CSV delimiter and returns the chosen character, or null if
 * the user cancels; both export paths stop with a failure message on null. A separate helper turns
 * a yes/no warning dialog into a boolean.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Frame;

public class DelimeterSelector {
    
    public static Character getUserSelection(Frame parentFrame, String text) {
        String title = getResString("DELIMETER_DIALOG_TITLE");
        DelimeterSelectorDialog dialog = new DelimeterSelectorDialog(parentFrame, title, false, "", "");
        // Making the dialog modal before show() makes show() block until it closes, so the
        // delimiter and cancel flag are read only after the user has chosen.
        dialog.setModal(true);
        dialog.show();
        char delim = dialog.getDelimeter();
        // The dialog is disposed on both paths.
        if (dialog.isCancelled()) {
            dialog.dispose();
            return null;
        } 
        else {
            dialog.dispose();
            return new Character(delim);
        }
    }

    /**
     * Asks the user with a Yes/No dialog whether to proceed.
     */
    private static boolean shouldProceed(Frame parentFrame, String text) {
        int res = Pilz_JOptionPane.showConfirmDialog(parentFrame, text,
                Application.instance().getDialogTitle(),
                Pilz_JOptionPane.YES_NO_OPTION,
                Pilz_JOptionPane.WARNING_MESSAGE);

        // Only YES_OPTION gives true; NO, a closed dialog and any other result all count as
        // refusal.
        switch (res) {
            case Pilz_JOptionPane.NO_OPTION:
            case Pilz_JOptionPane.CLOSED_OPTION:
                return false;

            case Pilz_JOptionPane.YES_OPTION:
                return true;

            default:
                return false;
        }
    }  // shouldProceed()

    private static String getResString(String key) {
        return PilzResourceManager.instance().getResourceString(key);
    }
}
