/*
 * Lists the use cases of a component list entry's device, using the device field inherited from
 * ComponentDevicePropertySource. Unlike ComponentListUseCasesPropertySource, its descriptors carry
 * the USECASE label and no category. Each use case id still opens as a nested
 * ComponentListUsecasePropertySource.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.library.UseCase;

import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Property source listing the use cases of a component list entry's device.
 */
public class ComponentListUseCasesTabPropertySource extends ComponentDevicePropertySource {

	/**
	 * Constructor
	 * 
	 * @param entry
	 *            {@link ComponentListEntry}
	 * @param displayName
	 *            - name to display in properties
	 */
	public ComponentListUseCasesTabPropertySource(ComponentListEntry entry, String displayName) {
		super(entry, displayName);
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] propertyDescriptors;
		EList<UseCase> useCase = device.getUseCases().getUseCase();
		propertyDescriptors = new IPropertyDescriptor[useCase.size()];
		for (int i = 0; i < useCase.size(); i++) {
			UseCase uc = useCase.get(i);
			// The UseCase object is the id, and getPropertyValue below matches it with instanceof.
			propertyDescriptors[i] = new PropertyDescriptor(uc, USECASE);
		}
		return propertyDescriptors;
	}

	@Override
	public Object getPropertyValue(Object id) {
		// Ids that are not use cases fall through to an empty string.
		Object propertyValue = "";
		if (id instanceof UseCase) {
			UseCase uc = (UseCase) id;
			propertyValue = new ComponentListUsecasePropertySource(uc);
		}
		return propertyValue;
	}

}
