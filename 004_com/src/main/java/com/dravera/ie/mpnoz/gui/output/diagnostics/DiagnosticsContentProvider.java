/*
 * Registers itself with the list on construction and unregisters in dispose, so it keeps getting
 * list changes until the viewer disposes it. The viewer it refreshes is the one that last called
 * inputChanged.
 */
package com.dravera.ie.mpnoz.gui.output.diagnostics;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the diagnostics table the entries of its DiagnosticInfoList, and refreshes the table
 * whenever the list gets new entries.
 */
class DiagnosticsContentProvider implements IStructuredContentProvider, IDiagnosticInfoViewer
{
    private final DiagnosticInfoList _diagnosticInfoList;
    private Viewer _viewer;

    DiagnosticsContentProvider( DiagnosticInfoList diagnosticInfoList )
    {
        this._diagnosticInfoList = diagnosticInfoList;
        // Because registration happens here, the list can call diagnosticSourceChanged before any
        // viewer is known; the null check there handles that case.
        this._diagnosticInfoList.addChangeListener( this );
    }

    @Override
    public Object[] getElements( Object inputElement )
    {
        // The input element is ignored, so the rows always come from the list held here.
        return this._diagnosticInfoList.getList();
    }

    @Override
    public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
    {
        this._viewer = viewer;
    }

    @Override
    public void dispose()
    {
        this._diagnosticInfoList.removeChangeListener( this );
    }

    @Override
    public void diagnosticSourceChanged( DiagnosticInfoList diagnosticInfoList )
    {
        // Nothing is done when no viewer has been set yet or its control is already gone, so a
        // change after the table closes is ignored.
        if ( this._viewer != null && !this._viewer.getControl().isDisposed() )
        {
            // Setting the input makes the viewer call getElements again, which reads the held
            // list.
            this._viewer.setInput( diagnosticInfoList.getList() );
        }
    }
}
