/*
 * Feeds a JFace structured viewer of selected constraints by turning its List input into an array
 * of rows; it keeps no state.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content provider class for all Constraints.
 */
public class SelectedConstraintContentProvider implements IStructuredContentProvider {
	
	@Override
	public Object[] getElements(Object inputElement) {
		// A non-List input fails the cast; an empty list gives no rows.
		return ((List)inputElement).toArray();
	}
	
	@Override
	public void dispose() {}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	
}
