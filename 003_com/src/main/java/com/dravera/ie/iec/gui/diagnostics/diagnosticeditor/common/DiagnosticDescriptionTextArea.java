/*
 * Text area for a diagnostic description whose primary text comes from the object of the detail
 * view passed to its constructor.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common;

import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.ActionDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.EventDetailView;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;

/**
 * {@link com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea Pilz_JTextArea}
 * for diagnostic.
 */
public class DiagnosticDescriptionTextArea extends Pilz_JTextArea implements IProjectTextComponent
{
    /**
     * ActionDetailview or Eventdetailview
     */
    private DiagnosticEditorDetailView _detailView = null;
    
    public DiagnosticDescriptionTextArea(int rows, int columns, String id, String tableId,
            DiagnosticEditorDetailView detailView)
    {
        super(rows, columns, id, tableId);
        
        // The view is kept rather than its object, so getPrimaryText reads whatever object the
        // view holds at call time.
        this._detailView = detailView;
    }
    
    public String getPrimaryText()
    {
        /*
         * Extract the displayed text from the underlying class.
         */

        if (_detailView instanceof EventDetailView)
        {
            // An event view's object is cast to PgDiagEvent and gives its event text. An action
            // view's object is cast to PgDiagAction and gives its action text.
            return ((PgDiagEvent) _detailView.getPvisObject()).getEventText();
        }
        else if (_detailView instanceof ActionDetailView)
        {
            return ((PgDiagAction) _detailView.getPvisObject()).getActionText();
        }        
        // Any other view, or a null one, gives an empty string.
        return ""; //$NON-NLS-1$
    }  
    
    public boolean isDiagnosticComponent()
    {
        return true;
    }
}
