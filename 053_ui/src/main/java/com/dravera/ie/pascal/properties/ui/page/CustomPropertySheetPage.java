package com.dravera.ie.pascal.properties.ui.page;

import com.dravera.ie.pascal.properties.ui.CustomPropertySorter;

import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * A custom {@link PropertySheetPage}. It is created by the
 * {@link com.dravera.ie.pascal.properties.ui.view.PropertiesView} calling
 * {@link CustomPropertySheetPage#CustomPropertySheetPage()} in the
 * {@link com.dravera.ie.pascal.properties.ui.view.PropertiesView#createDefaultPage(org.eclipse.ui.part.PageBook)}
 * method.
 */
public class CustomPropertySheetPage extends PropertySheetPage {

	/**
	 * calls the super constructor and replaces the default sorter by the
	 * {@link CustomPropertySorter}.
	 */
	public CustomPropertySheetPage() {
		super();
		// The sorter can only be set after super() has built the page.
		setCustomSorter();
	}

	/**
	 * replaces the default sorter by the {@link CustomPropertySorter}.
	 */
	public void setCustomSorter() {
		final CustomPropertySorter sorter;

		sorter = new CustomPropertySorter();
		// Setting the sorter inside the constructor applies it before any entries are shown, so
		// they never appear sorted.
		super.setSorter(sorter);
	}

}
