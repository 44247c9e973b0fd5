package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.registration;

import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;

/**
 * Lets other code add listeners to the priority editor once a DiagnosticEditorDetailView is
 * available.
 */
public interface IRegistrar {

    /**
     * method to call registrar method. meant
     * for registering action listeners for the 
     * priority editor, that can only is possible
     * with a reference to the diagnosticEditorDetailView
     *
     * @param deDetailView the detail view to register the listeners with
     */
    public void registerListener(DiagnosticEditorDetailView deDetailView);
}
