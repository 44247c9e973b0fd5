/*
 * Wraps a JFace CheckboxTreeViewer that shows a library object's function elements and keeps the
 * tree's check marks consistent. createCheckTree must run first, because it builds the viewer that
 * every other method uses, installs the check listener and schedules an asynchronous fill through
 * refreshLibraryTree. When a box is toggled, the listener sets the whole subtree to the same state
 * and selects the element. It then walks the selected path upward through checkParents, marking
 * each ancestor checked, unchecked or grayed, and finally notifies the registered
 * ITreeCheckStateListeners. The query methods read the checked elements back as device sets or
 * function types.
 */
package com.dravera.ie.pascal.library.ui.views;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.ITreeCheckStateListener;
import com.dravera.ie.pascal.library.ui.core.LibraryUIObject;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewContentProvider;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewLabelProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CheckBoxLibraryViewer{

	/**
	 * Stays null until createCheckTree runs, which is why hasElementsChecked and hasElements test
	 * it before use.
	 */
	CheckboxTreeViewer treeViewer;
	final ApplicationLogger logger = ApplicationLogger.getLogger(CheckBoxLibraryViewer.class);
	private final LibraryUIObject libraryObject;
	/**
	 * Set while the listener changes check states itself, so any check event raised meanwhile
	 * returns at once instead of re-entering the update.
	 */
	boolean ignoreStateChanges = false;
	/**
	 * Replaced on each successful refresh by the list the library object returns.
	 */
	List functionElements = new ArrayList();
	/**
	 * Created on the first addStateChangeListeners call; null means nothing is registered yet.
	 */
	private List stateChangeListeners;
	StructuredSelection lastSelection = null;

	public CheckBoxLibraryViewer(final LibraryUIObject libraryObject) {
		this.libraryObject = libraryObject;
	}

	/**
	 * Adds a composite spanning two grid columns that holds the tree, and returns the parent
	 * passed in rather than the new composite or tree.
	 */
	public Control createCheckTree(Composite parent) {
		// Create the main composite that will contain all the other controls
		Composite customComposite = new Composite(parent, SWT.FILL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		customComposite.setLayoutData(gd);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 10;
		customComposite.setLayout(layout);

		// Create a check tree viewer with custom label and content providers
		treeViewer = new CheckboxTreeViewer(customComposite, SWT.CHECK | SWT.BORDER
				| SWT.H_SCROLL | SWT.V_SCROLL);
		GridData treeGridData = new GridData(GridData.FILL_BOTH);
		treeViewer.getTree().setLayoutData(treeGridData);
		treeViewer.setContentProvider(new LibraryViewContentProvider());
		treeViewer.setLabelProvider(new LibraryViewLabelProvider());
		// The logic for check states
		treeViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				if (ignoreStateChanges) {
					return;
				}
				final boolean checkState = event.getChecked();
				// The flag is raised before any programmatic change, and the finally block lowers
				// it even if a cast or the path lookup throws.
				ignoreStateChanges = true;
				try {
					if (event.getChecked()) {
						treeViewer.setSubtreeChecked(event.getElement(), true);
						// selectElement needed to find if parents have to be grayed
						selectElement(event);
						ITreeSelection currentSelection = (ITreeSelection) treeViewer
								.getSelection();
						// selectElement has just selected the toggled element, so the first
						// selected path is that element's own path, and the parent walk starts
						// from it.
						TreePath currentTreePath = currentSelection.getPaths()[0];
						checkParents(currentTreePath, checkState);
					} 
					else {
						treeViewer.setSubtreeChecked(event.getElement(), false);
						// selectElement needed to find if parents have to be grayed
						selectElement(event);
						ITreeSelection currentSelection = (ITreeSelection) treeViewer
								.getSelection();
						TreePath currentTreePath = currentSelection.getPaths()[0];
						checkParents(currentTreePath, checkState);
					}
				} finally {
					ignoreStateChanges = false;
				}
				// Runs after the flag is cleared and outside the try, so listeners hear only of
				// toggles whose tree updates finished without an exception.
				fireCheckStateChanged(checkState);
			}

			// Selects the element whose check state changed and remembers
			// that selection
			private void selectElement(CheckStateChangedEvent anID) {
				LibraryElement element = (LibraryElement) anID.getElement();
				// Passing true to setSelection also reveals the element, expanding and scrolling
				// the tree as needed.
				lastSelection = new StructuredSelection(element);
				treeViewer.setSelection(lastSelection, true);
				return;
			}
		});

		// Initiate tree contents if exist already. Default no contents tree is
		// created
		refreshLibraryTree(libraryObject);
        return parent;
	}

	/**
	 * The work is queued with asyncExec, so the tree is filled later on the UI thread rather than
	 * before this method returns. A null library object, or a LibraryException while loading,
	 * leaves the tree with an empty input list.
	 */
	public void refreshLibraryTree(final LibraryUIObject libraryObject) {
		PAScalDisplay.getDisplay().asyncExec(new Runnable() {
			public void run() {

				// Redraw is suspended while the tree is cleared and the input replaced, then
				// restored after the refresh so the intermediate empty tree is not painted.
				treeViewer.getTree().setRedraw(false);
				treeViewer.getTree().clearAll(true);
				List contents = new ArrayList();
				if (libraryObject != null) {
					try {
						functionElements.clear();
						functionElements = libraryObject.getFunctionElements();
						contents.addAll(functionElements);
					}
					catch (LibraryException e) {
						logger.logError("Exception while loading checkboxtree contents", e);
					}
				}
				treeViewer.setInput(contents);
				treeViewer.refresh();
				treeViewer.getTree().setRedraw(true);
			}
		});
	}

	// Handle the check states of the parents
	public void checkParents(TreePath element, boolean checkState) {
		if (element == null) {
			return;
		}
		LibraryElement parentObject = (LibraryElement) element.getLastSegment();
		// a path without last segment has no state to update, only its parents
		if (null != parentObject) {
			// here check the parent state based on the child states

			boolean isAllChecked = true; // assume all are checked
			boolean isAllUnchecked = true; // assume all are unchecked
			for (Object child : parentObject.getChildren()) {
				isAllChecked = isAllChecked && treeViewer.getChecked(child);
				isAllUnchecked = isAllUnchecked && !treeViewer.getChecked(child);

			}
			// Both flags stay true only when the loop saw no children. A childless node that is
			// already checked is re-checked and ungrayed, and an unchecked one is left as it is.
			if (isAllUnchecked && isAllChecked) {
				// finds if parent is now checked or unchecked
				if (treeViewer.getChecked(parentObject)) {
					treeViewer.setChecked(parentObject, true);
					treeViewer.setGrayed(parentObject, false);
				}
			}

			else if (isAllUnchecked) {
				treeViewer.setChecked(parentObject, false);
				treeViewer.setGrayed(parentObject, false);
			}

			else if (isAllChecked) {
				treeViewer.setChecked(parentObject, true);
				treeViewer.setGrayed(parentObject, false);
			}

			else if (!isAllUnchecked && !isAllChecked) {
				// Checked plus grayed is how a partly checked parent is shown.
				treeViewer.setChecked(parentObject, true);
				treeViewer.setGrayed(parentObject, true);
			}
		}
		// recursion
		checkParents(element.getParentPath(), checkState);
		return;
	}

	/**
	 * Forces the path's last element and its whole subtree to checkState and clears that element's
	 * gray mark. A null or empty path changes nothing.
	 */
	public void checkChildren(TreePath treem, boolean checkState) {
		if (treem == null) {
			return;
		}
		Object child = treem.getLastSegment();
		// if child is only top element of tree return
		if (null == child) {
			return;
		}
		treeViewer.setChecked(child, checkState);
		treeViewer.setGrayed(child, false);
		treeViewer.setSubtreeChecked(child, checkState);
		return;
	}
	
	/**
	 * Returns each checked DeviceSetElement once, in the order getCheckedElements yields them;
	 * duplicates are detected with equals through contains.
	 */
	public List getSelectedDeviceSet(){
		final List deviceSets = new ArrayList();
		final Object[] elements = treeViewer.getCheckedElements();
		for (Object position : elements) {
			if (position instanceof DeviceSetElement) {
				final DeviceSetElement deviceSet = (DeviceSetElement) position;
				if (!deviceSets.contains(deviceSet)) {
					deviceSets.add(deviceSet);
				}
			}
		}
		return deviceSets;
	}

	/**
	 * Collects the type of each checked FunctionElement rather than the element itself, so two
	 * checked functions of the same type give that type twice.
	 */
	public List getSelectedFunctions(){
		final List functionElements = new ArrayList();
		final Object[] elements = treeViewer.getCheckedElements();
		for (Object position : elements) {
			if (position instanceof FunctionElement) {
				final FunctionElement element = (FunctionElement) position;
				functionElements.add(element.getType());
			}
		}
		return functionElements;
	}

	/**
	 * Grayed parents are also set checked by checkParents, so a partly checked branch counts here.
	 */
	public boolean hasElementsChecked() {
		if (treeViewer != null) {
			// It would be nice to use the child tree count of the TreeViewer
			// here instead.
			if (treeViewer.getCheckedElements().length > 0)
				return true;
		}
		return false;
	}
	
	/**
	 * Asks the library object afresh instead of reading the tree. The result is false before
	 * createCheckTree runs, with no library object, or when loading throws, since the error is
	 * only logged.
	 */
	public boolean hasElements() {
		boolean hasElements = false;
		if (treeViewer != null && libraryObject != null) {
				try {
					final List funList = libraryObject.getFunctionElements();
					hasElements = !funList.isEmpty();
				} catch (LibraryException e) {
					logger.logError("Exception while get tree elements ", e);
				}
		}
		return hasElements;
	}
	
	/**
	 * Listeners are kept in the order they are added, and adding one twice makes it fire twice.
	 */
	public void addStateChangeListeners(ITreeCheckStateListener listener){
		if (stateChangeListeners == null){
			stateChangeListeners = new ArrayList();
		}
		
		stateChangeListeners.add(listener);
	}

	/**
	 * Receives the new state of the element the user toggled and passes it to each listener in
	 * registration order.
	 */
	final void fireCheckStateChanged(boolean checkState)
	{
		if (stateChangeListeners != null) {
			for (final Iterator iterator = stateChangeListeners.iterator(); iterator.hasNext();) {
				final ITreeCheckStateListener treeCheckListener = (ITreeCheckStateListener) iterator.next();
				treeCheckListener.checkStateChanged(checkState);
			}
		}
	}
}
