package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;

import javax.swing.filechooser.FileSystemView;

/**
 * File chooser for the CSV symbol table export; all configuration is passed through to
 * PilzFileChooser unchanged.
 */
public class PGFileChooser extends PilzFileChooser
{
    /**
     * Object constructor.
     * 
     * @param optionName option name
     * @param fsv The FileSystemView used to search this one
     * @param useAcceptall wheter to allow the -any- kind of file
     * @param dirSelectable whether dirs are selectable
     * @param filterDescription Filter description
     * @param appType Application type
     */
   public PGFileChooser(String optionName, FileSystemView fsv, boolean useAcceptall, 
       boolean dirSelectable, String filterDescription, String appType)
    {
        super(optionName,fsv, useAcceptall, dirSelectable, filterDescription, appType);
    }

    /**
     * Widens the UI type to PilzFileChooserUI so a PGFileChooserUI can be installed; it only
     * delegates to the superclass.
     */
    protected void setUI(PilzFileChooserUI ui)
    {
        super.setUI(ui);
    }
}
