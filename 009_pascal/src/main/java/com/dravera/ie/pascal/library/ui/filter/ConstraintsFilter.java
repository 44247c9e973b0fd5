/*
 * Hides every row whose Constraint level differs from the selected group, so the viewer shows one
 * level at a time.
 */
package com.dravera.ie.pascal.library.ui.filter;

import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter for Constraints
 *
 */
public class ConstraintsFilter extends ViewerFilter {

	/**
	 * Defaults to 0 until setSelectedGroup is called.
	 */
	private int selectedGroup;

	public int getSelectedGroup() {
		return selectedGroup;
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Every element the viewer holds must be a Constraint for this cast to succeed.
		Constraint constraint = (Constraint) element;
		if (constraint.getLevel() == getSelectedGroup()) {
			return true;
		}
		return false;
	}
}
