/*
 * Supplies table rows from a shared ProblemList and ignores the viewer input; each call returns
 * the list's current contents, so a viewer refresh shows additions and removals.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TableContentProvider implements IStructuredContentProvider {

    private ProblemList _problems;

    public TableContentProvider(ProblemList problems) {

        _problems = problems;
    }

    public Object[] getElements(Object inputElement) {

        return _problems.getProblems();
    }

    public void dispose() { }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
}
