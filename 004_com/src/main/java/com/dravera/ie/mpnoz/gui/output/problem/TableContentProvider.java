package com.dravera.ie.mpnoz.gui.output.problem;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the problem table the problems of the last validation, in the order the rows show them.
 */
class TableContentProvider implements IStructuredContentProvider {

    private final List<?> _problems;

    TableContentProvider(List<?> problems) {
        _problems = problems;
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return _problems.toArray();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
