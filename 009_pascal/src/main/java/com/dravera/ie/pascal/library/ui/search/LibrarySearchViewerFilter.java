package com.dravera.ie.pascal.library.ui.search;

import com.dravera.ie.pascal.common.filters.TreePathPatternFilter;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.views.LibrarySearchResultView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;

/**
 * Applies filter on the library search result view
 * 
 *
 */
public class LibrarySearchViewerFilter extends TreePathPatternFilter {
	
	/**
	 * Starts empty so that no element matches until results are set.
	 */
	private List filterElements = new ArrayList();

	/**
	 * Applies filter on the library search result view
	 * 
	 * @param view
	 *            the search result view
	 * @param searchEnabled
	 *            not used
	 */
	public LibrarySearchViewerFilter(final LibrarySearchResultView view, final boolean searchEnabled) {
	}

	/**
	 * Filter match of the @param element
	 */
	@Override
	protected boolean isLeafMatch(final Viewer viewer, final Object element) {
		Object obj = element;
		if (element instanceof TreePath) {
			obj = ((TreePath) element).getLastSegment();
		}
		// Elements without label text never match, even if they are in the result list.
		String labelText = ((ILabelProvider) ((StructuredViewer) viewer).getLabelProvider()).getText(obj);
		if (labelText == null) {
			return false;
		}
		return isInMatches(obj);
	}

	/**
	 * Sets the filtered elements that have matches with the query
	 * 
	 * @param filterElements
	 *            the matching elements; ignored if null
	 */
	public void setFilterElements(List filterElements) {
		// Null keeps the previous list, so old results stay in effect.
		if (filterElements != null) {
			this.filterElements = filterElements;
		}

	}

	/**
	 * checks if the @param element has a match in the filter list.
	 */
	@SuppressWarnings("unchecked")
	public boolean isInMatches(final Object element) {
		for (Iterator iterator = filterElements.iterator(); iterator.hasNext();) {
			LibraryElement lElement = (LibraryElement) iterator.next();
			// Matches by equals on the element, not by label text; the cost grows with the number
			// of results.
			if (element.equals(lElement)) {
				return true;
			}
		}
		return false;
	}
}
