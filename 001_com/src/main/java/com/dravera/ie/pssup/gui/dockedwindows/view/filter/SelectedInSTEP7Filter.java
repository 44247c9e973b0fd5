package com.dravera.ie.pssup.gui.dockedwindows.view.filter;

import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * A filter which hides type 3 items not selected in STEP7 and type 4 items
 * whose parent is not selected in STEP7.
 */
public class SelectedInSTEP7Filter extends ViewerFilter{

	public SelectedInSTEP7Filter(){
		super();
	}
	
	/**
	 * Types 0 and 1 and unknown types are shown. Type 3 needs its own STEP7 selection, and type 4
	 * needs its parent's.
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {

		if (element instanceof TableTreeInfo) {
			TableTreeInfo node = (TableTreeInfo) element;

			if (node.getType() == 0) {
				return true;
			}
			else if (node.getType() == 1) {
				return true;
			}
			else if (node.getType() == 3) {
				// An unselected type 3 node falls through to the final return false and is hidden.
				if(node.isSelectedInSTEP7() == true)
					return true;
			}
			// type 4 items only if their parent is selected in STEP7
			else if (node.getType() == 4) {
				// A type 4 node follows its parent's STEP7 selection, not its own.
				if(node.getParent().isSelectedInSTEP7() == true)
					return true;
			}
			else {
				return true;
			}
		}

		// Reached both for non-TableTreeInfo elements and for type 3 or 4 nodes that failed the
		// STEP7 check.
		return false;
	}	
}
