/*
 * Supplies a viewer with the hidden entries of a PreferenceLibraryListProvider input, given as an
 * array.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Contains the gathered hidden list for the provided PreferenceLibraryListProvider input object
 */
public class PrefHiddenListContentProvider implements IStructuredContentProvider {
	
	private Viewer viewer;
	
	@Override
	public void dispose() {
	}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}
	
	@Override
	public Object[] getElements(Object inputElement) {
		// The input must be a PreferenceLibraryListProvider or the cast throws; the array is taken
		// from its hidden list on each call.
		return ((PreferenceLibraryListProvider)inputElement).getHiddenList().toArray();
	}
	
}
