/*
 * Wraps a PartNumber so the properties view, through getAdapter, obtains a
 * UseCasesTabPropertySource for it.
 */
package com.dravera.ie.pascal.library.ui.propertysections;

import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.properties.UseCasesTabPropertySource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;

public class CustomPartNumber implements IAdaptable {

	private final PartNumber partNumber;

	public CustomPartNumber(PartNumber partNumber) {
		this.partNumber = partNumber;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// A fresh source is created on each call, and other adapter types get null.
		if (adapter == IPropertySource.class) {
			return new UseCasesTabPropertySource(partNumber);

		}
		return null;

	}
}
