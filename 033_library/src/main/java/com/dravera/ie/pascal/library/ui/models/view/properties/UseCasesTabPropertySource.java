/*
 * Shows a device's use cases as a flat list on a tab, using the device and libraryElement fields
 * inherited from DevicePropertySource. Each descriptor's id is the UseCase object itself, with the
 * shared USECASE label and no category. getPropertyValue turns such an id into a nested
 * UsecasePropertySource, and any other id gives an empty string.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;

import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class UseCasesTabPropertySource extends DevicePropertySource {

	public UseCasesTabPropertySource(PartNumber libElement) {
		super(libElement);
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		final EList<UseCase> usecases = device.getUseCases().getUseCase();
		final IPropertyDescriptor[] propertyDescriptors = new IPropertyDescriptor[usecases.size()];
		for (int i = 0; i < usecases.size(); i++) {
			final UseCase usecase = usecases.get(i);
			final PropertyDescriptor descriptor = new PropertyDescriptor(
					usecase, USECASE);
			propertyDescriptors[i] = descriptor;
		}
		return propertyDescriptors;
	}

	@Override
	public Object getPropertyValue(Object propName) {
		if (propName instanceof UseCase) {
			final UseCase usecase = (UseCase) propName;
			return new UsecasePropertySource(usecase, libraryElement);
		}
        return "";
	}
}
