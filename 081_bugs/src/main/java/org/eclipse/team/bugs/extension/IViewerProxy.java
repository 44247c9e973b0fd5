package org.eclipse.team.bugs.extension;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IProviderListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Lets a view extension reach the bug view's viewer, listeners, clipboard, drag and drop and
 * global actions without depending on the view class.
 */
public interface IViewerProxy {
	public void addFocusListener(FocusListener listener);

	public void addSelectionChangedListener(ISelectionChangedListener listener);

	public void addProviderListener(IProviderListener listener);

	public void addOpenListener(IOpenListener listener);

	public void addDoubleClickListener(IDoubleClickListener listener);

	public void addTreeListener(TreeListener listener);

	public void removeFocusListener(FocusListener listener);

	public void removeSelectionChangedListener(ISelectionChangedListener listener);

	public void removeProviderListener(IProviderListener listener);

	public void removeOpenListener(IOpenListener listener);

	public void removeDoubleClickListener(IDoubleClickListener listener);

	public void removeTreeListener(TreeListener listener);

	/**
	 * Registers the given action as a global action under the given key.
	 */
	public void registerGlobalAction(String actionKey, Action action);

	public IWorkbenchPart getPart();

	public void revealCustomControl();

	public Clipboard getClipboard();

	// perform basic DND setup, additional dragsources can be completed by the
	// view extension if necessary
	public void addDragSupport(Transfer[] transferTypes, DragSourceListener listener);

	/**
	 * Undoes addDragSupport; addDropSupport pairs with removeDropSupport in the same way.
	 */
	public void removeDragSupport();

	// perform basic DND setup, additional droptargets can be completed by the
	// view extension if necessary
	public void addDropSupport(int operations, Transfer[] transferTypes, DropTargetListener listener);

	public void removeDropSupport();

	public TreeViewer getViewer();

	public IStructuredSelection getSelection();

	/**
	 * Returns the provider shown in the view that this proxy fronts.
	 */
	public IBugProvider getProvider();

	/**
	 * Performs the given update.
	 * 
	 * @param runnable the update to run
	 */
	public void performUpdate(Runnable runnable);
}
