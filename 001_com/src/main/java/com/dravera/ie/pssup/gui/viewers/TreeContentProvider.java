package com.dravera.ie.pssup.gui.viewers;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content of the unit tree: the categories ({@link TableTreeInfo}) under the input, and under
 * each category its sub-categories (units, their modules).
 */
public class TreeContentProvider implements ITreeContentProvider {

    public Object[] getElements(Object inputElement) {
        return getChildren(inputElement);
    }

    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof TableTreeInfo) {
            return ((TableTreeInfo) parentElement).getSubCategories().toArray();
        }
        return new Object[0];
    }

    public Object getParent(Object element) {
        return element instanceof TableTreeInfo ? ((TableTreeInfo) element).getParent() : null;
    }

    public boolean hasChildren(Object element) {
        return element instanceof TableTreeInfo && ((TableTreeInfo) element).hasSubCategories();
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
