package com.dravera.ie.pascal.library.ui.search;

import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewContentProvider;

import java.util.ArrayList;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Handles the Quickfind of an element in the library tree
 */

public class QuickFind {

	/** The Constant for the search in a library. */
	public static final int LIBRARY = 0;

	/**
	 * Defaults to LIBRARY (0), so search works before a scope is set.
	 */
	private int scope;

	private final ArrayList<LibraryElement> matches = new ArrayList<LibraryElement>();
	private TreeViewer treeViewer;
	private int matchIndex;
	private StructuredSelection selection;

	/**
	 * Selects the first match of the result list.
	 * 
	 * @return Indicates whether any match has been found.
	 */
	public boolean selectFirstMatch() {
		matchIndex = 0;

		if (matches.isEmpty()) {
			return false;
		}
		if (scope == LIBRARY) {
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("com.dravera.ie.pascal.library.ui.views.LibraryView");
				treeViewer.getTree().forceFocus();
				LibraryElement lib = matches.get(0);
				selection = new StructuredSelection(lib);
				treeViewer.setSelection(selection, true);
				// The selection is set twice in a row.
				treeViewer.setSelection(selection, true);
			} catch (PartInitException e) {
				e.printStackTrace();
			}

		}
		return true;
	}

	/**
	 * Selects the next match.
	 */
	public void selectNextMatch() {
		matchIndex++;
		if (scope == LIBRARY) {
			// Wraps to the first match after the last, e.g. with 3 matches index 3 becomes 0.
			if (matchIndex == matches.size()) {
				matchIndex = 0;
			}
		}
		// With no matches the index keeps growing, but nothing is selected.
		if (scope == LIBRARY && matches.size() > 0) {
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("com.dravera.ie.pascal.library.ui.views.LibraryView");
				treeViewer.getTree().forceFocus();
				LibraryElement lib = matches.get(matchIndex);
				selection = new StructuredSelection(lib);
				treeViewer.setSelection(selection, true);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	public void selectMatchInTree(Viewer viewer, StructuredSelection selection) {
		viewer.setSelection(selection);

	}

	/**
	 * Gets the number of search results.
	 * 
	 * @return The number of results.
	 */
	public int getNumberOfResults() {
		return matches.size();
	}

	/**
	 * Performs the search in the tree.
	 * 
	 * @param treeViewer
	 *            The tree to search in.
	 * @param scope
	 *            The scope in which to search.
	 * @param searchTerm
	 *            The search term.
	 */
	public void performTextsearchInTree(final TreeViewer treeViewer, final int scope, final String searchTerm) {

		if (scope == LIBRARY) {
			this.treeViewer = treeViewer;
			// Searches lower case; other scopes leave the previous matches and viewer untouched.
			searchTree(searchTerm.toLowerCase());
		}

	}

	/**
	 * searches the tree and collects the matches
	 * 
	 * @param searchTerm
	 *            the lower case search term
	 */
	private void searchTree(final String searchTerm) {
		if (treeViewer == null) {
			return;
		}
		// The viewer's content provider must be a LibraryViewContentProvider or this cast throws.
		LibraryViewContentProvider contentProvider = (LibraryViewContentProvider) treeViewer.getContentProvider();
		Object[] objects = contentProvider.getElements(treeViewer.getInput());
		// Old matches are cleared only once a viewer is known, so a null viewer keeps the previous
		// results.
		matches.clear();
		FindAndSearchHelper helper = new FindAndSearchHelper();
		matches.addAll(helper.getSearchedElements(objects, searchTerm));
	}

	public void clearResult(final TreeViewer treeViewer) {
		if (treeViewer != null) {
			resetExpansionOfTree(treeViewer);
		}
		matches.clear();
	}

	public void resetExpansionOfTree(final TreeViewer treeViewer) {
		// Redraw is turned off during collapse and re-expand to avoid flicker; it must be turned
		// back on.
		treeViewer.getTree().setRedraw(false);
		treeViewer.collapseAll();
		treeViewer.expandToLevel(treeViewer.getAutoExpandLevel());
		treeViewer.getTree().setRedraw(true);
	}

}
