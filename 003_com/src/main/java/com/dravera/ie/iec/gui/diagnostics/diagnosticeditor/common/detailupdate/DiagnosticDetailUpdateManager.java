/*
 * Holds the priority, scope and responsibility list editors and subscribes a diagnostic editor
 * detail view to changes in their table models. Priorities have a single table model. Scopes and
 * responsibilities each have a user-defined and a predefined model, and the view is registered on
 * both, so it hears about changes to either.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.detailupdate;

import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.PriorityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.responsibilityeditor.ResponsibilityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;

public class DiagnosticDetailUpdateManager implements IDiagnosticDetailUpdateManager
{

  private PriorityListEditor      _priorityListEditor;

  private ScopeListEditor         _scopeListEditor;

  private ResponsibilityListEditor _responsibilityListEditor;

  /**
   * The editors are stored as given. The register methods dereference them, so each must be
   * non-null before its matching register call.
   */
  public DiagnosticDetailUpdateManager(PriorityListEditor priorityListEditor, ScopeListEditor scopeListEditor,
      ResponsibilityListEditor responsibilityListEditor)
  {

    this._priorityListEditor = priorityListEditor;

    this._scopeListEditor = scopeListEditor;

    this._responsibilityListEditor = responsibilityListEditor;
  }

  @Override
  public void registerForPriorityUpdateEvent(DiagnosticEditorDetailView diagnosticEditorDetailView)
  {
    this._priorityListEditor.getTableModel().registerListener(diagnosticEditorDetailView);
  }

  @Override
  public void registerForScopeUpdateEvent(DiagnosticEditorDetailView diagnosticEditorDetailView)
  {
    // Registers on both scope models so the view receives events from user-defined and predefined
    // scopes alike.
    this._scopeListEditor.getUserdefinedTableModel().registerListener(diagnosticEditorDetailView);
    this._scopeListEditor.getPredefinedTableModel().registerListener(diagnosticEditorDetailView);
  }

  @Override
  public void registerForResponsibilityUpdateEvent(DiagnosticEditorDetailView diagnosticEditorDetailView)
  {
    this._responsibilityListEditor.getUserdefinedTableModel().registerListener(diagnosticEditorDetailView);
    this._responsibilityListEditor.getPredefinedTableModel().registerListener(diagnosticEditorDetailView);
  }

  /**
   * These accessors return the editors passed to the constructor.
   */
  public PriorityListEditor getPriorityListEditor()
  {
    return _priorityListEditor;
  }

  public ScopeListEditor getScopeListEditor()
  {
    return _scopeListEditor;
  }

  public ResponsibilityListEditor getResponsibilityListEditor()
  {
    return _responsibilityListEditor;
  }
}
