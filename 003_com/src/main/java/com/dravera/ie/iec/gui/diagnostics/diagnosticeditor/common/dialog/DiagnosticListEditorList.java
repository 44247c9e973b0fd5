/*
 * Swing list for diagnostic entries that differs from its base list only in drawing a gray line
 * border around itself.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.dialog;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JList;

import javax.swing.border.LineBorder;

/**
 * Displays a list of the diagnostic entries
 */
public class DiagnosticListEditorList extends Pilz_JList
{
  private DiagnosticListEditorListController m_DiagnosticListEditorListController = null;
    
    
    /**
     * default constructor. 
     */
    public DiagnosticListEditorList()
    {
        this.setBorder(LineBorder.createGrayLineBorder());
    }
    
    public void finalize() throws Throwable
    {

    } // finalize
    
}
