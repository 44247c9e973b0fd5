/*
 * Orders FunctionElement entries in a JFace viewer by type rank: inputs first, then logic, then
 * outputs. Any pair that is not two function elements falls back to the inherited ViewerSorter
 * comparison.
 */
package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class LibraryViewSorter extends ViewerSorter {

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 != null && e1 instanceof FunctionElement && e2 != null
				&& e2 instanceof FunctionElement) {

			return getSortRank(e1).compareTo(getSortRank(e2));
		}
		return super.compare(viewer, e1, e2);
	}

	private Integer getSortRank(Object object) {

		FunctionElement funcElement = (FunctionElement) object;
		// A type other than the three listed keeps rank 0, so it sorts ahead of inputs.
		int type = 0;

		switch (funcElement.getType()) {
		case INPUT:
			type = 1;
			break;
		case OUTPUT:
			type = 3;
			break;
		case LOGIC:
			type = 2;
			break;
		}
		return type;
	}
}
