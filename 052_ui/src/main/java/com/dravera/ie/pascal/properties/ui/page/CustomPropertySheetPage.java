/*
 * A property sheet page that, as soon as it is constructed, installs a sorter that keeps entries
 * in the order their source supplies them.
 */
package com.dravera.ie.pascal.properties.ui.page;

import com.dravera.ie.pascal.properties.ui.CustomPropertySorter;

import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Custom property sheet page
 */
public class CustomPropertySheetPage extends PropertySheetPage {

	/**
	 * Constructor
	 */
	public CustomPropertySheetPage() {
		super();

		setCustomSorter();
	}

	/**
	 * Set custom sorter
	 */
	public void setCustomSorter() {
		super.setSorter(new CustomPropertySorter());
	}
}
