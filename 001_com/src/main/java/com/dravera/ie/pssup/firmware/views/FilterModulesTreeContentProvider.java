package com.dravera.ie.pssup.firmware.views;

import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content of the module filter of the firmware upgrade: the module nodes of the filter model
 * (a map of name to {@link ModuleTreeNode}) and, under each node, its items.
 */
public class FilterModulesTreeContentProvider implements ITreeContentProvider {

    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Map) {
            return ((Map<?, ?>) inputElement).values().toArray();
        }
        return getChildren(inputElement);
    }

    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof ModuleTreeNode && ((ModuleTreeNode) parentElement).getItems() != null) {
            return ((ModuleTreeNode) parentElement).getItems().values().toArray();
        }
        return new Object[0];
    }

    public Object getParent(Object element) {
        return element instanceof ModuleTreeNode ? ((ModuleTreeNode) element).getParent() : null;
    }

    public boolean hasChildren(Object element) {
        return getChildren(element).length > 0;
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
