/*
 * Forwards each selection change to the tree's controller, which updates its actions for the newly
 * selected element. When the selection becomes empty, it passes null.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class WorkspaceTreeSelectionListener implements ISelectionChangedListener {
	final WorkspaceTree workspaceTree;

	WorkspaceTreeSelectionListener(WorkspaceTree pageNavigationTree) {
		this.workspaceTree = pageNavigationTree;
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		ProjectTreeElement element = workspaceTree.getSelectedTreeElement(); 
		workspaceTree.getController().updateActions( element );		
	}
}
