/*
 * Builds the rows on each call by copying the non-null issues of the held array into a new list,
 * keeping their order.
 */
package com.dravera.ie.mpnoz.gui.output.importIssues;

import com.dravera.ie.mpnoz.gui.exportimport.controller.ImportIssue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the import issues table the issues of its info list, leaving out the empty slots.
 */
public class ImportIssuesContentProvider implements IStructuredContentProvider
{
    private final ImportIssuesInfoList _importIssuesInfoList;

    ImportIssuesContentProvider( ImportIssuesInfoList importIssuesInfoList )
    {
        this._importIssuesInfoList = importIssuesInfoList;
    }

    @Override
    public Object[] getElements( Object inputElement )
    {
        List<ImportIssue> issues = new ArrayList<ImportIssue>();
        // A null array gives an empty table instead of an exception.
        if ( _importIssuesInfoList.getList() != null )
        {
            for ( ImportIssue issue : _importIssuesInfoList.getList() )
            {
                // Every null slot is dropped, for example [A, null, B] gives the rows A and B.
                if ( issue != null )
                {
                    issues.add( issue );
                }
            }
        }
        // A new array is made on each call, so the viewer never holds the stored array.
        return issues.toArray();
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
    {
    }
}
