/*
 * Keeps the tree viewer in step with provider model changes: additions and removals refresh the
 * parent's subtree, or the whole root when the parent is null, and changes relabel each element.
 * Redraw is off during the work and turned back on in finally blocks, so the tree is never left
 * frozen if a refresh throws.
 */
package org.eclipse.team.bugs.internal.views;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.team.bugs.extension.Providers;
import org.eclipse.team.bugs.model.IGenericModel;
import org.eclipse.team.bugs.model.IProviderListener;

class TreeManager implements IProviderListener {

	private BugView fView;

	private Tree fTree;

	public TreeManager(BugView view) {
		fView = view;
		fTree = view.getViewer().getTree();
	}

	public void elementsAdded(IGenericModel parent, IGenericModel[] elements) {
		fTree.setRedraw(false);
		try {
			fView.getViewer().refresh(parent != null ? parent : Providers.getInstance());
		} finally {
			if (parent != null) {
				// Reopens the owning provider's node so the new children are visible.
				fView.getViewer().setExpandedState(parent.getProvider(), true);
			}
			fTree.setRedraw(true);
		}
	}

	public void elementsChanged(IGenericModel[] elements) {
		// Empty batches return early, before the elements[0] read below.
		if (elements.length == 0) {
			return;
		}
		fTree.setRedraw(false);
		try {
			for (int i = 0; i < elements.length; i++) {
				fView.getViewer().update(elements[i], null);
			}
		} finally {
			// Assumes the batch belongs to the first element's provider and keeps that node
			// expanded.
			fView.getViewer().setExpandedState(elements[0].getProvider(), true);
			fTree.setRedraw(true);
		}
	}

	public void elementsRemoved(IGenericModel parent, IGenericModel[] elements) {
		fTree.setRedraw(false);
		try {
			fView.getViewer().refresh(parent != null ? parent : Providers.getInstance());                          
		} finally {
			fTree.setRedraw(true);
		}
	}

}
