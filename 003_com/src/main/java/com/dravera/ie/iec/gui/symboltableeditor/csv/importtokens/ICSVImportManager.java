package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;

import java.awt.Frame;

/**
 * Interface that describe the services needed
 * by the CSVImportManager.
 *
 */
public interface ICSVImportManager
{
    /**
     * Frame that owns the import dialogs.
     */
    public Frame fetchParentFrame();
    /**
     * Receives the import result messages that are shown to the user.
     */
    public IMessageRouter fetchMessageRouter();
}
