/*
 * Controller type for the diagnostic list editor list; its constructor accepts a
 * DiagnosticListEditorListModel.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.dialog;

public class DiagnosticListEditorListController
{
    /** list model of the list*/
  private  DiagnosticListEditorListModel _listModel = null;
  
  public DiagnosticListEditorListController(final DiagnosticListEditorListModel arg_ListModel)
  {
  }
  
  public void finalize() throws Throwable
  {
  }
}
