/*
 * Feeds a JFace structured viewer by turning its input, which must be a java.util.List, into the
 * array of rows; it keeps no state, so dispose and input changes do nothing.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content provider class for all Constraint to TableViewer
 */
public class ConstraintContentProvider implements IStructuredContentProvider {
	
	/**
	 * A non-List input fails the cast with ClassCastException; an empty list yields an empty array
	 * and so an empty table.
	 */
	public Object[] getElements(Object inputElement) {
		return ((List)inputElement).toArray();
	}
	
	@Override
	public void dispose() {}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	
}
