/*
 * Routes viewer and model events to the ViewerProxy of the provider they concern, getting it from
 * BugViewExtensions, which creates proxies on demand. Selection, open and focus events use the
 * shared BugModelSelection: they go on only when every selected element has the same provider, and
 * are dropped otherwise. Model events take the provider from the parent, or from the first element
 * when there is no parent; removing with a null parent means whole providers went away, so their
 * proxies and extensions are disposed instead. Empty element arrays are ignored, and
 * selectionChanged depends on the selection having been updated before it is called.
 */
package org.eclipse.team.bugs.internal.views;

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
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IGenericModel;
import org.eclipse.team.bugs.model.IProviderListener;

/**
 * This class forwards events to the correct listeners.
 * 
 * The events are forwarded to the viewer proxy of the provider concerned,
 * if any.
 */
class EventDispatcher implements
	ISelectionChangedListener,
	IOpenListener,
	IProviderListener,
	IDoubleClickListener,
	ITreeViewerListener,
	FocusListener {

	/**
	 * Source of per-provider proxies; getProxy creates a missing one, so forwarding always has a
	 * target.
	 */
	private final BugViewExtensions fExtensions;

	/**
	 * The same object the view holds and BugViewListener updates; only read here.
	 */
	private BugModelSelection fSelection;

	public EventDispatcher(BugViewExtensions extensions, BugModelSelection selection) {
		fExtensions = extensions;
		fSelection = selection;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {

		// Example: two elements of provider A give the provider set {A}, so A's proxy receives the
		// event; one element of A and one of B give a set of size two, which yields null and drops
		// the event, as does an empty selection.
		IBugProvider sel = fSelection.getSelectedProvider();
		if (sel == null) {
			return;
		}
		fExtensions.getProxy(sel).selectionChanged(event);

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IOpenListener#open(org.eclipse.jface.viewers.OpenEvent)
	 */
	public void open(OpenEvent event) {

		IBugProvider sel = fSelection.getSelectedProvider();
		if (sel == null) {
			return;
		}
		fExtensions.getProxy(sel).open(event);

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.bugs.model.IProviderListener#elementsAdded(org.eclipse.team.bugs.model.IGenericModel, org.eclipse.team.bugs.model.IGenericModel[])
	 */
	public void elementsAdded(IGenericModel parent, IGenericModel[] elements) {

		// Nothing to forward for an empty batch.
		if (elements.length == 0) {
			return;
		}
		// Top-level provider additions reach no proxy; TreeManager still refreshes the root.
		if (parent == null) {
			// new providers added.
			return;
		}

		IBugProvider provider = parent.getProvider();

		// forward the event
		fExtensions.getProxy(provider).elementsAdded(
			parent,
			elements);

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.bugs.model.IProviderListener#elementsChanged(org.eclipse.team.bugs.model.IGenericModel[])
	 */
	public void elementsChanged(IGenericModel[] elements) {

		// Also guards the elements[0] read below.
		if (elements.length == 0) {
			return;
		}

		// The whole batch goes to the proxy of the first element's provider.
		IBugProvider provider = elements[0].getProvider();
		fExtensions.getProxy(provider).elementsChanged(elements);

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.bugs.model.IProviderListener#elementsRemoved(org.eclipse.team.bugs.model.IGenericModel, org.eclipse.team.bugs.model.IGenericModel[])
	 */
	public void elementsRemoved(IGenericModel parent, IGenericModel[] elements) {

		if (elements.length == 0) {
			return;
		}

		// With no parent the removed elements are the providers themselves, so each one's proxy
		// and extension are disposed and removed from the maps.
		if (parent == null) {
			// providers removed
			for (int i = 0; i < elements.length; i++) {
				fExtensions.removeProvider((IBugProvider) elements[i]);
			}
			return;
		}

		// Children are forwarded to the proxy of the provider that owned the parent.
		IBugProvider provider = parent.getProvider();
		fExtensions.getProxy(provider).elementsRemoved(
			parent,
			elements);

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
	 */
	public void doubleClick(DoubleClickEvent event) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeViewerListener#treeCollapsed(org.eclipse.jface.viewers.TreeExpansionEvent)
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeViewerListener#treeExpanded(org.eclipse.jface.viewers.TreeExpansionEvent)
	 */
	public void treeExpanded(TreeExpansionEvent event) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusGained(FocusEvent event) {
		// Focus events follow the same single-provider rule as selection changes.
		IBugProvider sel = fSelection.getSelectedProvider();
		if (sel == null) {
			return;
		}
		fExtensions.getProxy(sel).focusGained(event);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent event) {
		IBugProvider sel = fSelection.getSelectedProvider();
		if (sel == null) {
			return;
		}
		fExtensions.getProxy(sel).focusLost(event);
	}

}
