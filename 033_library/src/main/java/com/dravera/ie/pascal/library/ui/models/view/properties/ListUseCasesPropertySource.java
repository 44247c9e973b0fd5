/*
 * Presents a device's use cases as a property-sheet list with one row per use case. The device is
 * passed in directly, or for a PartNumber it is resolved through LibraryElementUtil from
 * manufacturer, library name, version and id. getPropertyDescriptors gives each use case a
 * descriptor whose id is the UseCase itself and whose category summarizes its five constraint
 * hierarchies. getPropertyValue turns such an id into a nested UsecasePropertySource for
 * drill-down. The language for the constraint text is fetched lazily and then cached.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ListUseCasesPropertySource implements IPropertySource,
        IPropertyViewContstants {

    protected Device device;
    private final LibraryElement libraryElement;
    private Language language;
    public ListUseCasesPropertySource(Device device, LibraryElement libElement) {
        this.device = device;
        this.libraryElement=libElement;
        initializeProperties();
    }

    public ListUseCasesPropertySource(PartNumber libElement) {
        this.device = LibraryElementUtil.getDevice(libElement.getManufacturerName(),
				libElement.getLibraryName(), libElement.getLibraryVersion(),
				libElement.getId());
        this.libraryElement=libElement;
        initializeProperties();
    }

    private void initializeProperties() {
    }

    protected void firePropertyChanged() {

    }

    @Override
    public Object getEditableValue() {
        return this;
    }

    @Override
    public IPropertyDescriptor[] getPropertyDescriptors() {
        // The array is rebuilt on every call, so the rows follow the device's current use-case
        // list. An empty list gives an empty array.
        final EList<UseCase> usecases = device.getUseCases().getUseCase();
        final IPropertyDescriptor[] propertyDescriptors = new IPropertyDescriptor[usecases.size()];
        for (int i = 0; i < usecases.size(); i++) {
            UseCase usecase = usecases.get(i);
            // Using the UseCase object as the id lets getPropertyValue recognise it with
            // instanceof. All rows share one display label and are told apart by their category.
            PropertyDescriptor descriptor = new PropertyDescriptor(usecase,
                    LibraryMessages.Device_PropertySection_Usecase);
            descriptor.setCategory(getUseCaseValue(usecase));
            propertyDescriptors[i] = descriptor;
        }
        return propertyDescriptors;
    }

    private String getUseCaseValue(UseCase usecase) {
        final StringBuilder builder = new StringBuilder();
        // Hierarchies 1 to 5 are joined in order with " | ". For example, if only levels 1 and 3
        // have text A and C, the result is "A | -- | C | -- | --".
        builder.append(getConstraint(usecase.getConstraints().getHierarchy1()));
        builder.append(" | ");
        builder.append(getConstraint(usecase.getConstraints().getHierarchy2()));
        builder.append(" | ");
        builder.append(getConstraint(usecase.getConstraints().getHierarchy3()));
        builder.append(" | ");
        builder.append(getConstraint(usecase.getConstraints().getHierarchy4()));
        builder.append(" | ");
        builder.append(getConstraint(usecase.getConstraints().getHierarchy5()));
        return builder.toString();
    }

    private Object getConstraint(LanguageConstraint hierarchy) {
        String constraint = ConstraintsModelUtil.getConstraint(getLanguage(),
                hierarchy);
        // A null result is shown as "--", so each of the five slots always has text.
        if(constraint== null){
        	constraint ="--";
        }
        return constraint;
    }

    @Override
    public Object getPropertyValue(Object propName) {
        if (propName instanceof UseCase) {
            final UseCase usecase = (UseCase) propName;
            return new UsecasePropertySource(usecase, libraryElement);
        }
        // Ids that are not UseCase objects get an empty string, not null.
        return "";
    }

    public String getValue() {
        return "";
    }

    @Override
    public boolean isPropertySet(Object propName) {
        return false;
    }

    @Override
    public void resetPropertyValue(Object propName) {
    }

    @Override
    public void setPropertyValue(Object propName, Object value) {
    }
	/**
	 * The language is cached after the first successful lookup. If the lookup throws, the field
	 * stays null and the next call tries again. Meanwhile getConstraint passes a null language on
	 * to ConstraintsModelUtil.
	 */
	public Language getLanguage() {
		if(language== null){
			try {
				language = (Language) LibraryViewManager.getInstance()
						.getLibraryElement(libraryElement, ElementType.LANGUAGE,
								libraryElement.getLibraryName());
			} catch (LibraryException e) {
				e.printStackTrace();
			}
		}
		return language;
	}
	@Override
	public String toString() {
		return "";
	}
	  
}
