/*
 * List model for the diagnostic list editor, built on Swing's DefaultListModel; its constructor
 * takes an ArrayList.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.dialog;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

public class DiagnosticListEditorListModel extends DefaultListModel
{
    private ArrayList _listContents = null;
    
    public DiagnosticListEditorListModel(final ArrayList arg_ListData)
    {
        
    }
    
    public void finalize() throws Throwable
    {
        
    }
    
}
