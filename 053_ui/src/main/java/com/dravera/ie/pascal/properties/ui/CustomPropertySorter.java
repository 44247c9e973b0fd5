package com.dravera.ie.pascal.properties.ui;

import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.PropertySheetSorter;

/**
 * A custom {@link PropertySheetSorter} that keeps the entries in their
 * original order. It is set by the
 * {@link com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage}.
 */
public class CustomPropertySorter extends PropertySheetSorter {

	/**
	 * Leaving the array untouched keeps the entries in the order the property source supplies
	 * them.
	 */
	@Override
	public void sort(final IPropertySheetEntry[] entries) {
		// do nothing: we don't want sorting
	}

	/**
	 * Returning 0 keeps any comparison-based sort from reordering entries.
	 */
	@Override
	public int compare(final IPropertySheetEntry entryA, final IPropertySheetEntry entryB) {
		// all entries are treated as equal
		return 0;
	}
}
