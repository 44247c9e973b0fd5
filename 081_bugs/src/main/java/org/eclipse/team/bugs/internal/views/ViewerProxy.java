/*
 * Stands between the bug view and one bug provider, keeping a list of listeners for each kind of
 * event and passing incoming events out to them. It receives provider, selection, open and focus
 * events itself and forwards each one, in the order listeners were added, to every listener of
 * that kind. Drag and drop requests go to the view's drag and drop managers, keyed by this proxy's
 * provider. Actions are kept in a map by id for the view to read. The viewer, the selection and
 * the clipboard are reached through the owning view.
 */
package org.eclipse.team.bugs.internal.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.team.bugs.extension.IViewerProxy;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IGenericModel;
import org.eclipse.team.bugs.model.IProviderListener;
import org.eclipse.ui.IWorkbenchPart;

public class ViewerProxy implements IViewerProxy, IProviderListener,
                                    ISelectionChangedListener, IOpenListener, FocusListener {
	
	private final BugView fView;
	private final IBugProvider fProvider;
	/**
	 * Listener collections are ArrayLists, so dispatch follows the order of registration; the add
	 * methods keep each listener only once.
	 */
	private final Collection fSelectionChangedListeners;
	private final Collection fProviderListeners;
	private final Collection fFocusListeners;
	private final Collection fOpenListeners;
	/**
	 * Keyed by action id; being a TreeMap, iteration runs in the ids' natural order.
	 */
	private final Map fGlobalActions;
	private final ArrayList fTreeListeners;
	private final ArrayList fDoubleClickListeners;
	
		
public ViewerProxy(BugView view , IBugProvider provider) {
	fView = view;
	fProvider = provider;
	fSelectionChangedListeners = new ArrayList();
	fProviderListeners = new ArrayList();
	fOpenListeners = new ArrayList();
	fGlobalActions= new TreeMap();
	fTreeListeners = new ArrayList();
	fDoubleClickListeners = new ArrayList();
	fFocusListeners = new ArrayList();
}
/**
 * A listener that is already present by equals is skipped, so adding it twice still gives one
 * callback per event.
 */
public void addFocusListener(FocusListener in) {
	if (!fFocusListeners.contains(in)) {
		fFocusListeners.add(in);
	}
}
public void addSelectionChangedListener(ISelectionChangedListener in) {
	if (!fSelectionChangedListeners.contains(in)) {
		fSelectionChangedListeners.add(in);
	}
}
public void addProviderListener(IProviderListener in) {
	if (!fProviderListeners.contains(in)) {
		fProviderListeners.add(in);
	}
}
public void addOpenListener(IOpenListener in) {
	if (!fOpenListeners.contains(in)) {
		fOpenListeners.add(in);
	}
}
/**
 * @see IViewerProxy#addDoubleClickListener(IDoubleClickListener)
 */
public void addDoubleClickListener(IDoubleClickListener in) {
	if (!fDoubleClickListeners.contains(in)) {
		fDoubleClickListeners.add(in);
	}
}
/**
 * @see IViewerProxy#addTreeListener(TreeListener)
 */
public void addTreeListener(TreeListener in) {
	if (!fTreeListeners.contains(in)) {
		fTreeListeners.add(in);
	}
}
/**
 * Removing a listener that was never added leaves the list unchanged.
 */
public void removeFocusListener(FocusListener in) {
	fFocusListeners.remove(in);
}
public void removeSelectionChangedListener(ISelectionChangedListener in) {
	fSelectionChangedListeners.remove(in);
}
public void removeProviderListener(IProviderListener in) {
	fProviderListeners.remove(in);
}
public void removeOpenListener(IOpenListener in) {
	fOpenListeners.remove(in);
}
public void removeDoubleClickListener(IDoubleClickListener in) {	
	fDoubleClickListeners.remove(in);
}
public void removeTreeListener(TreeListener in) {	
	fTreeListeners.remove(in);
}
public IWorkbenchPart getPart() {
	return fView;
}
public void revealCustomControl() {
}
public void registerGlobalAction(String actionId, Action action) {
	// A second registration under the same id replaces the earlier action.
	fGlobalActions.put(actionId, action);
}
public void elementsAdded(IGenericModel parent, IGenericModel[] children) {
	// Dispatch walks the live list, so adding or removing a provider listener from inside a
	// callback makes the iterator throw ConcurrentModificationException.
	Iterator iterator = fProviderListeners.iterator();
	while (iterator.hasNext()) {
		IProviderListener listener= (IProviderListener) iterator.next();
		listener.elementsAdded(parent, children);
	}
}
public void elementsChanged(IGenericModel[] changedElements) {
	Iterator iterator = fProviderListeners.iterator();
	while (iterator.hasNext())  {
		IProviderListener listener= (IProviderListener) iterator.next();
		listener.elementsChanged(changedElements);
	}
}
public void elementsRemoved(IGenericModel parent, IGenericModel[] removedElements) {
	Iterator iterator = fProviderListeners.iterator();
	while (iterator.hasNext()) {
		IProviderListener listener= (IProviderListener) iterator.next();
		listener.elementsRemoved(parent, removedElements);
	}
	
}
public void selectionChanged(SelectionChangedEvent e) {
	// The same event object is handed to each listener in turn.
	Iterator iterator = fSelectionChangedListeners.iterator();
	while (iterator.hasNext()) {
		ISelectionChangedListener listener= (ISelectionChangedListener) iterator.next();
		listener.selectionChanged(e);
	}
}
public void open(OpenEvent event) {
	Iterator iterator = fOpenListeners.iterator();
	while (iterator.hasNext()) {
		IOpenListener listener= (IOpenListener) iterator.next();
		listener.open(event);
	}
}
public IBugProvider getProvider() {
	return fProvider;
}
public Map getGlobalActions() {
	// Returns the live map rather than a copy, so changes made by the caller show up here too.
	return fGlobalActions;
}
public Clipboard getClipboard() {
	return fView.getClipboard();
}
public void dispose() {
	// Disposing removes only the drag support registered for this provider.
	removeDragSupport();
}
public void addDragSupport(Transfer[] types, DragSourceListener listener) {
	fView.getDragManager().addDragSupport(fProvider, types, listener);
}
public void removeDragSupport() {
	fView.getDragManager().removeDragSupport(fProvider);
}
public void addDropSupport(int operation, Transfer[] transferTypes, DropTargetListener listener) {
	fView.getDropManager().addDropSupport(fProvider, operation, transferTypes, listener);
}
public void removeDropSupport() {
	fView.getDropManager().removeDropSupport(fProvider);
}
public TreeViewer getViewer() {
	return fView.getViewer();
}
/**
 * @see IViewerProxy#getSelection()
 */
public IStructuredSelection getSelection() {
	// The cast relies on the tree viewer returning a structured selection.
	return (IStructuredSelection)fView.getViewer().getSelection();
}
/**
 * @see IViewerProxy#performUpdate(Runnable)
 */
public void performUpdate(final Runnable runnable) {
	final Tree tree = fView.getViewer().getTree();
	Display display = tree.getDisplay();
	// asyncExec queues the work for the display's UI thread and returns at once, so the caller
	// continues before the runnable has run.
	display.asyncExec(
		new Runnable() {
			public void run() {
				// Redraw stays off for the whole runnable so several tree changes paint once; the
				// finally turns it back on even if the runnable throws, otherwise the tree would
				// stop repainting.
				tree.setRedraw(false);
				try {
					runnable.run();					
				} finally {
					tree.setRedraw(true);
				}
			}
		});
}
public void focusGained(FocusEvent in) {
	// Each focus event goes to the registered focus listeners in the order they were added.
	Iterator iter = fFocusListeners.iterator();
	while(iter.hasNext()) {
		((FocusListener)iter.next()).focusGained(in);
	}
}
public void focusLost(FocusEvent in) {
	Iterator iter = fFocusListeners.iterator();
	while(iter.hasNext()) {
		((FocusListener)iter.next()).focusLost(in);
	}
}


}
