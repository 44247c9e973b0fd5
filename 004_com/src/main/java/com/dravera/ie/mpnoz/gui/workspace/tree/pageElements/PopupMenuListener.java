/*
 * Rebuilds the tree's context menu each time it opens, so its entries come from the element
 * selected at that moment; clearing first drops earlier entries, and with no selection it stays
 * empty.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class PopupMenuListener implements IMenuListener {
	final WorkspaceTree workspaceTree;

	PopupMenuListener(WorkspaceTree pageNavigationTree) {
		this.workspaceTree = pageNavigationTree;
	}

	@Override
	public void menuAboutToShow(IMenuManager manager) {
		manager.removeAll();
		IWorkspaceTreeElement selection = workspaceTree.getSelectedTreeElement();
		if (selection != null) {
			selection.fillContextMenu( manager );
		}
	}
}
