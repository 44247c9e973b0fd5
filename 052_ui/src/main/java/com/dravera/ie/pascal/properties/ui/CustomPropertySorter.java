package com.dravera.ie.pascal.properties.ui;

import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.PropertySheetSorter;

/**
 * Sorter for properties that keeps the original order
 */
public class CustomPropertySorter extends PropertySheetSorter {

	/**
	 * Treats all entries as equal.
	 * 
	 * @param entry1
	 *            Entry 1
	 * @param entry2
	 *            Entry 2
	 * @return 0
	 */
	public int compare(IPropertySheetEntry entry1, IPropertySheetEntry entry2) {
		// don't sort entries
		return 0;
	}

	/**
	 * Leaves the given entries in their original order.
	 * 
	 * @param entries
	 *            The array of entries
	 */
	public void sort(IPropertySheetEntry[] entries) {
		// don't sort entries
	}
}
