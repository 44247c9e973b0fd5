/*
 * Shows library search results in a filtered tree, where a viewer filter limits the visible
 * library elements to the list passed to applyFilterContents. When results arrive, the filter gets
 * the new elements, the match count goes into the content description, and a task queued on the
 * display thread reloads the full library contents as tree input. Double-clicking a result selects
 * it in the main library view and brings that view to the front. The search value stored by
 * updateToolTipAndText is read only when the queued refresh runs.
 */
package com.dravera.ie.pascal.library.ui.views;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.search.LibrarySearchViewerFilter;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewContentProvider;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.part.ViewPart;

public class LibrarySearchResultView extends ViewPart {
	
	public static final String ID = "com.dravera.ie.pascal.Library.search.resultView";
	private LibrarySearchViewerFilter searchFilter;
	private CustomFilteredSearchTree filteredTree;
	/**
	 * Package-private and shared with the listeners and the queued refresh; it stays null until
	 * createPartControl builds the tree.
	 */
	TreeViewer treeViewer;
	private Composite partComposite;
	/**
	 * Read when the queued refresh runs, not when it is scheduled, so the latest value set wins.
	 */
	String searchValue;
	
	@Override
	public void createPartControl(Composite parent) {
		partComposite = parent;
		// This text stays until setSearchStatus or a loading error replaces it.
		setContentDescription(CommonMessages.LibrarySearch_Running);
		createSearchTree(parent);
		parent.addHelpListener(new HelpListener() {
			@Override
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
						"DIA_LIBRARY_SEARCH_RESULT_VIEW");
			}
		});
	}



	@Override
	public void setContentDescription(String description) {
		super.setContentDescription(description);
	}
	
     //set the search option and the search string
	public void updateToolTipAndText(String search, String searchString) {
		// The tooltip has two lines: the search option, then the searched string.
		setSearchValue(searchString);
		super.setTitleToolTip(CommonMessages.LibrarySearch_Parameter
				+ " "
				+ search
				+ "\n" + CommonMessages.LibrarySearch_Search_value + " " + searchString);
	}
	
	@Override
	public void setFocus() {
		// Before createPartControl has run there is no composite, so the call does nothing.
		if (partComposite != null) {
			partComposite.setFocus();
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	protected void createSearchTree(Composite container) {
		searchFilter = new LibrarySearchViewerFilter(this, false);
		filteredTree = new CustomFilteredSearchTree(container, 516, searchFilter, true);
		// The viewer comes from the filtered tree, so the search filter applies to everything
		// shown in it.
		treeViewer = filteredTree.getViewer();
		treeViewer.setContentProvider(new LibraryViewContentProvider());
		treeViewer.setLabelProvider(new LibraryViewLabelProvider());
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IViewPart libraryViewPart = getViewSite().getPage().findView(
						"com.dravera.ie.pascal.library.ui.views.LibraryView");
				// If the library view is not open on this page, the double-click does nothing.
				if (null != libraryViewPart) {
					LibraryView libraryView = (LibraryView) libraryViewPart;
					ISelection selection = event.getSelection();
					selectMatchInTree(libraryView.getTreeViewer(),
							(StructuredSelection) selection);
					// The match is selected first and the library view activated afterwards, so
					// the view comes forward with the match already selected.
					getViewSite().getPage().activate(libraryViewPart);
				}
			}
		});
		
		treeViewer.getTree().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Reacts on key release: '+' with the masked modifier bit expands every node, and
				// '-' with the same bit collapses them.
				if (e.character == '+'
						&& ((e.stateMask & 0x20000) != 0)) {
					treeViewer.expandAll();
				} else if (e.character == '-'
						&& ((e.stateMask & 0x20000) != 0)) {
					treeViewer.collapseAll();
				}
			}
		});
		treeViewer.expandAll();
	}
	//selects the search result in the given viewer
	public void selectMatchInTree(Viewer viewer, final StructuredSelection selection) {
		viewer.setSelection(selection);
	}
	
	/**
	 * A negative count matches no branch and leaves the description unchanged. For example, 3
	 * gives "3 " followed by the plural message.
	 */
	public void setSearchStatus(int count) {
		if (count == 0) {
			setContentDescription(CommonMessages.LibrarySearch_No_match_found);
		} else if (count == 1) {
			setContentDescription(count + " "
					+ CommonMessages.LibrarySearch_Match_found);
		} else if (count > 1) {
			setContentDescription(count + " "
					+ CommonMessages.LibrarySearch_Matches_found);
		}
	}
	
	public CustomFilteredSearchTree getCustomFilter() {
		return filteredTree;
	}
	
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void applyFilterContents(List filterElements) {
		// With a null list, or before the filter exists, nothing is set and the status is not
		// updated.
		if (null != filterElements && null != searchFilter) {
			searchFilter.setFilterElements(filterElements);
			refreshTreeAsync();
			// The count is the size of the given list, and it is shown at once, before the queued
			// refresh has repopulated the tree.
			setSearchStatus(filterElements.size());
		}
	}

	private void refreshTreeAsync() {
		// asyncExec returns at once, and the runnable runs later on the UI thread.
		PAScalDisplay.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (treeViewer != null) {
					List libList = new ArrayList();
					try {
						// If loading fails, the empty list stays as input, the tree shows
						// nothing and the error replaces the match count.
						libList = LibraryViewManager.getInstance().getLibraryContents();
					} catch (LibraryException e) {
						e.printStackTrace();	
						setContentDescription(e.toString());
					}
					// The input is the whole library list, and the search filter hides anything
					// not in the filter elements.
					treeViewer.setInput(libList);
					treeViewer.refresh();
					// Passes the stored search value to the filtered tree after the refresh.
					getCustomFilter().refreshTree(searchValue);
				}
			}
		});
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
}
