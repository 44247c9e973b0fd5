/*
 * Holds the array of diagnostics that the table shows and tells each registered viewer when update
 * replaces it. The controller creates one list, passes it to the window's content provider through
 * init, and later calls update to supply new results.
 */
package com.dravera.ie.mpnoz.gui.output.diagnostics;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticInfoList
{
    /* Private attributes */
    private Diagnostic[] _diagnosticDescList;
    private List<IDiagnosticInfoViewer> _changeListeners;
    
    /* Constructor */
    
    DiagnosticInfoList( Diagnostic[] diagnosticInfoList )
    {
        this._diagnosticDescList = diagnosticInfoList;
        this._changeListeners = new ArrayList<IDiagnosticInfoViewer>();
    }
    
    /* Public methods */
    
    public Diagnostic[] getList()
    {
        return this._diagnosticDescList;
    }
    
    /**
     * Replaces the array reference, not its contents, so getList returns the new array from now
     * on.
     */
    public void update( Diagnostic[] diagnosticInfoList )
    {
        this._diagnosticDescList = diagnosticInfoList;
        infoUpdated();
    }
    
    private void infoUpdated()
    {
        // Listeners are called in the order they were added. One added twice is notified twice,
        // and remove takes out only its first occurrence.
        for ( IDiagnosticInfoViewer changeListener : this._changeListeners )
        {
            changeListener.diagnosticSourceChanged( this );
        }
    }
    
    public void removeChangeListener( IDiagnosticInfoViewer listener )
    {
        this._changeListeners.remove( listener );
    }
    
    public void addChangeListener( IDiagnosticInfoViewer listener )
    {
        this._changeListeners.add( listener );
    }
}
