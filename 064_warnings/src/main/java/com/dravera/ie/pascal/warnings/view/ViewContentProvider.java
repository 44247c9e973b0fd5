/*
 * Supplies the LogViewer's tree with a flat list: the elements of the input list become the
 * top-level rows, and no element has children or a parent.
 */
package com.dravera.ie.pascal.warnings.view;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ViewContentProvider
    implements ITreeContentProvider
{

    ViewContentProvider(LogViewer logViewer)
    {
        super();
        viewer = logViewer;
    }

    public void inputChanged(Viewer viewer, Object obj, Object obj1)
    {
    }

    public void dispose()
    {
    }

    public Object[] getElements(Object parent)
    {
        // The input must be an ArrayList, as LogViewer's _warnings is; each call copies it into a
        // new array.
        return ((ArrayList) parent).toArray();
    }

    public Object[] getChildren(Object obj)
    {
        return null;
    }

    public Object getParent(Object obj)
    {
        return null;
    }

    public boolean hasChildren(Object obj)
    {
        // Reporting no children keeps the tree from showing expand controls.
        return false;
    }

    final LogViewer viewer;
}
