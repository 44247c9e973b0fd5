/*
 * Orders the preselected-lists tree by element type and keeps the model order of component entries
 * that share a parent. The viewer compares categories first, so folders come before lists, then
 * list entries, then component entries, and any other type last; only elements of the same
 * category are compared further.
 */
package com.dravera.ie.pascal.componentlist.ui;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * A Viewer sorter for preselected lists
 *
 */
public class ListTreeSorter extends ViewerSorter {
	@Override
	public int category(Object element) {
		if (element instanceof ListFolder) {
			return 0; //Folder
		} else if (element instanceof ComponentList) {
			return 1; //List
		} else if (element instanceof ListEntry) {
			return 2; //List entry
		} else if (element instanceof ComponentListEntry) {
			return 3; //Component entry
		}
		return 100; //other  
	}

	/**
	 * Keeps the model order for component entries of the same list entry.
	 */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Two component entries with the same parent are ordered by their index in that parent's
		// component list. For example, indices 2 and 0 give 2 - 0 = 2, so the first entry is
		// placed after the second.
		if (e1 instanceof ComponentListEntry && e2 instanceof ComponentListEntry) {
			ComponentListEntry entry1 = (ComponentListEntry) e1;
			ComponentListEntry entry2 = (ComponentListEntry) e2;
			if (entry1.eContainer() != null && entry2.eContainer() != null) {
				// Entries under different parents, or with no parent, fall back to the default
				// comparison.
				if (entry1.eContainer() != entry2.eContainer()) {
					return super.compare(viewer, e1, e2);
				}
				ListEntry p = (ListEntry) entry1.eContainer();
				return p.getComponent().indexOf(entry1) - p.getComponent().indexOf(entry2);
			}
		}
		return super.compare(viewer, e1, e2);
	}

}
