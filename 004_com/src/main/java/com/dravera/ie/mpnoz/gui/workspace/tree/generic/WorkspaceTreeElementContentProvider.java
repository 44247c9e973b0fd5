package com.dravera.ie.mpnoz.gui.workspace.tree.generic;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content of the workspace trees: the input and each element are workspace tree elements that
 * hold their children.
 */
public class WorkspaceTreeElementContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// A project node gives null children until the hardware is set up.
		if (parentElement instanceof IWorkspaceTreeElement) {
			Object[] children = ((IWorkspaceTreeElement) parentElement).getChildren();
			if (children != null) {
				return children;
			}
		}
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof IWorkspaceTreeElement) {
			return ((IWorkspaceTreeElement) element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}
