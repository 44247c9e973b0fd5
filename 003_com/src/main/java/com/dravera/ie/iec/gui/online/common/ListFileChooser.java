/*
 * Subclass of PilzFileChooser that passes every constructor argument unchanged to the superclass
 * and re-declares setUI as public. Callers can therefore install a PilzFileChooserUI, such as
 * ListFileChooserUI, on it.
 */
package com.dravera.ie.iec.gui.online.common;

import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;

import javax.swing.filechooser.FileSystemView;

public class ListFileChooser
    extends PilzFileChooser {
    public ListFileChooser(String pilzUUID,
                           FileSystemView fsv,
                           boolean saveDialog,
                           boolean multiSelect,
                           String fileExtension,
                           String approveButtonStr) {
        super(pilzUUID, fsv, saveDialog, multiSelect, fileExtension, approveButtonStr);
    }

    public void setUI(PilzFileChooserUI ui) {
        super.setUI(ui);
    }
}
