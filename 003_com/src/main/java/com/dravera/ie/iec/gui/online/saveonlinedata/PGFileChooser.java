/*
 * Subclass of PilzFileChooser that hands every constructor argument unchanged to the superclass
 * and overrides setUI, kept protected here, only to call the superclass version.
 */
package com.dravera.ie.iec.gui.online.saveonlinedata;

import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;

import javax.swing.filechooser.FileSystemView;

public class PGFileChooser extends PilzFileChooser{

     public PGFileChooser(String pilzUUID,
                        FileSystemView fsv,
                        boolean saveDialog,
                        boolean multiSelect, String fileExtension,
                        String approveButtonStr) {
          super(pilzUUID, fsv, saveDialog, multiSelect, fileExtension, approveButtonStr);

     }
protected void setUI(PilzFileChooserUI ui) {
super.setUI(ui);
}
}
