package com.dravera.ie.mpnoz.gui.output.diagnostics;

/**
 * A view of the diagnostic information list, told when the list gets new entries.
 */
public interface IDiagnosticInfoViewer
{
    void diagnosticSourceChanged(DiagnosticInfoList diagnosticInfoList);
}
