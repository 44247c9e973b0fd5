/*
 * Contract for subscribing a diagnostic editor detail view to update events from the priority,
 * scope and responsibility lists, with one method per list.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.detailupdate;

import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;

public interface IDiagnosticDetailUpdateManager
{

  void registerForPriorityUpdateEvent(DiagnosticEditorDetailView diagnosticEditorDetailView);

  void registerForScopeUpdateEvent(DiagnosticEditorDetailView diagnosticEditorDetailView);

  void registerForResponsibilityUpdateEvent(DiagnosticEditorDetailView diagnosticEditorDetailView);  
}
