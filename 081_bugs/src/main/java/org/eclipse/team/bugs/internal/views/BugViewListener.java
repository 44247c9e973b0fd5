/*
 * Receives the tree viewer's selection, open, double-click, expansion and focus events, its
 * context-menu requests and the providers' model changes, and passes each one on to the four
 * helpers built in its constructor. The event dispatcher routes events to per-provider proxies,
 * the tree manager refreshes the viewer, the action manager swaps global action handlers and fills
 * the menu, and the control updater switches the custom control page. All of them read the view's
 * single BugModelSelection, which selectionChanged overwrites before calling any helper.
 */
package org.eclipse.team.bugs.internal.views;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.team.bugs.model.IGenericModel;
import org.eclipse.team.bugs.model.IProviderListener;

/**
 * Listens to the bug view and its model and passes the events on to the
 * managers.
 */
class BugViewListener implements
	ISelectionChangedListener,
	IOpenListener,
	IProviderListener,
	IDoubleClickListener,
	ITreeViewerListener,
	IMenuListener,
	FocusListener {

	/**
	 * The managed bug view.
	 */
	private final BugView fView;

	/**
	 * For managing the tree updates.
	 */
	private final TreeManager fTreeManager;

	/**
	 * Dispatches events to the provider specific proxies.
	 */
	private final EventDispatcher fDispatcher;

	/**
	 * Shows the custom control of the single selected provider in a page book beneath the tree.
	 */
	private final CustomControlUpdater fCustomControlUpdater;

	/**
	 * For managing selection changes and menu updates.
	 */
	private final GlobalActionManager fActionManager;

	/**
	 * Constructor.
	 */
	public BugViewListener(BugView view) {
		// Construction order matters: BugView creates this listener only after the viewer and
		// extensions exist, because the helpers read the viewer's tree, its control and
		// getExtensions() here.
		fView = view;
		fTreeManager = new TreeManager(view);
		fActionManager = new GlobalActionManager(fView);
		fDispatcher = new EventDispatcher(fView.getExtensions(), fView.getSelection());
		fCustomControlUpdater =
			new CustomControlUpdater(fView.getCustomControlParent(), fView.getExtensions());
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Store the new selection, then let the managers update themselves.
		fView.getSelection().setSelection(event.getSelection());
		// setSelection has just cleared the selection's cached providers, so the dispatcher, which
		// holds the same BugModelSelection object, computes the provider from the new selection.
		fDispatcher.selectionChanged(event);
		// Rebuilds the global action handlers from the selected provider's proxy and recomputes
		// enablements.
		fActionManager.updateSelection(fView.getSelection());
		// Does nothing unless all selected elements belong to exactly one provider.
		fCustomControlUpdater.update(fView.getSelection());
	}

	/**
	 * The user opens an element.
	 */
	public void open(OpenEvent event) {
		// Reaches only the proxy of the single selected provider; otherwise the event is dropped.
		fDispatcher.open(event);
	}

	public void elementsAdded(IGenericModel parent, IGenericModel[] elements) {
		// Proxies hear about new elements before the tree is refreshed.
		fDispatcher.elementsAdded(parent, elements);
		fTreeManager.elementsAdded(parent, elements);
	}

	public void elementsChanged(IGenericModel[] elements) {
		fDispatcher.elementsChanged(elements);
		fTreeManager.elementsChanged(elements);
	}

	public void elementsRemoved(IGenericModel parent, IGenericModel[] elements) {
		// A null parent means providers were removed; the dispatcher then disposes their proxies
		// and extensions before the root is refreshed.
		fDispatcher.elementsRemoved(parent, elements);
		fTreeManager.elementsRemoved(parent, elements);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
	 */
	public void doubleClick(DoubleClickEvent event) {
		fDispatcher.doubleClick(event);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeViewerListener#treeCollapsed(org.eclipse.jface.viewers.TreeExpansionEvent)
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
		fDispatcher.treeCollapsed(event);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeViewerListener#treeExpanded(org.eclipse.jface.viewers.TreeExpansionEvent)
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		fDispatcher.treeExpanded(event);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(org.eclipse.jface.action.IMenuManager)
	 */
	public void menuAboutToShow(IMenuManager manager) {
		// BugView sets the menu to remove all items when shown, so it is refilled from scratch on
		// every opening with the fixed items followed by the selected provider's contributions.
		fActionManager.fillContextMenu(manager);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusGained(FocusEvent event) {
		fDispatcher.focusGained(event);
		// Rechecks the delete action and the selected provider's action enablements against the
		// stored selection.
		fActionManager.updateEnablements();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent event) {
		fDispatcher.focusLost(event);
	}

}
