/*
 * Describes one use case in the property sheet: its active function flags, its category and, as a
 * nested source, its device type. Because it extends LibraryInformationPropertySource,
 * construction first runs that class's library lookup and name/type capture. initializeProperties
 * then computes the use-case id text, function text and category once. The listed properties
 * depend on the element passed in: a UseCaseElement also gets name and type rows, while any other
 * element gets only the three use-case rows.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class UsecasePropertySource extends LibraryInformationPropertySource
        implements IPropertySource, IPropertyViewContstants {

    protected UseCase usecaseObject;
    private final LibraryElement libraryElement;
    private Language language;
    private String useCaseValue;
    private String functionValue;
    private String category;
    /**
     * This set is used when the source is reached from any element other than a UseCaseElement,
     * such as a device list or tab, and it leaves out name and type.
     */
    protected IPropertyDescriptor[] tabDescriptors = { new PropertyDescriptor(
            FUNCTION, FUNCTION),
            new PropertyDescriptor(CATEGORY, CATEGORY),
            new PropertyDescriptor(DEVICETYPE, DEVICETYPE) };

    protected IPropertyDescriptor[] useCaseElementDescriptors = {
            new PropertyDescriptor(NAME, NAME),
            new PropertyDescriptor(Type, Type),
            new PropertyDescriptor(FUNCTION, FUNCTION),
            new PropertyDescriptor(CATEGORY, CATEGORY),
            new PropertyDescriptor(DEVICETYPE, DEVICETYPE) };

    /**
     * libraryElement must be assigned before initializeProperties runs. getUseCaseValue calls
     * getLanguage, which reads that field.
     */
    public UsecasePropertySource(UseCase usecase, LibraryElement deviceSetElement) {
        super(deviceSetElement);
        this.usecaseObject = usecase;
        libraryElement = deviceSetElement;
        initializeProperties();
    }

    private void initializeProperties() {
        useCaseValue = getUseCaseValue(usecaseObject);
        setFunction();
        // The use case must have an info config with a non-null string value. The category is
        // stored upper-cased, so "sensor" becomes "SENSOR".
        category = usecaseObject.getInfoConfig().getStringValue().toUpperCase();

    }

    protected void firePropertyChanged() {

    }

    @Override
    public Object getEditableValue() {
        return this;
    }

    @Override
    public IPropertyDescriptor[] getPropertyDescriptors() {
		if (libraryElement instanceof UseCaseElement) {
			return useCaseElementDescriptors;
		}else{
			return tabDescriptors;
		}
    }

    private String getUseCaseValue(UseCase usecase) {
        // The id text depends on the language. If getLanguage could not load one, null is passed
        // to getId.
        return usecase.getId(getLanguage());
    }

    @Override
    public Object getPropertyValue(Object propName) {
    	// Name and type are answered only for a UseCaseElement. For any other element these ids
    	// fall through to the checks below and end as null.
    	if(libraryElement instanceof UseCaseElement){
			if (propName.equals(NAME)) {
				return getName();
			} else if (propName.equals(Type)) {
				return getType();
			} 
    	}
    	if (FUNCTION.equals(propName)) {
			return functionValue;
		} else if (USECASE.equals(propName)) {
			return useCaseValue;
		} else if (CATEGORY.equals(propName)) {
			return category;
		} else if (DEVICETYPE.equals(propName)) {
			// A new DeviceTypePropertySource is built on each request and gives an expandable
			// nested row for the use case's device type.
			return new DeviceTypePropertySource(usecaseObject.getParameter()
					.getDeviceType(), libraryElement);
		}
		return null;
	}

    @Override
    public String getValue() {
        return useCaseValue;
    }

    @Override
    public String toString() {
        return useCaseValue;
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

    public Language getLanguage() {
        if (language == null) {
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

    /**
     * Builds functionValue from the input, output and logic flags in that fixed order. With input
     * and logic set, it becomes the Function_Input text, then " | ", then the Function_Logic text.
     * If no flag is set, functionValue stays null on a new instance.
     */
    private void setFunction() {
		final List<String> functionList = new ArrayList<String>();
		if (usecaseObject.getFunction().isInputFunction()
				&& !functionList.contains(LibraryMessages.Function_Input)) {
			functionList.add(LibraryMessages.Function_Input);
		}
		if (usecaseObject.getFunction().isOutputFunction()
				&& !functionList.contains(LibraryMessages.Function_Output)) {
			functionList.add(LibraryMessages.Function_Output);
		}
		if (usecaseObject.getFunction().isLogicFunction()
				&& !functionList.contains(LibraryMessages.Function_Logic)) {
			functionList.add(LibraryMessages.Function_Logic);
		}
		// Join the active functions as "A | B | C"
		boolean first = true;
		for (final String function : functionList) {
			if (first) {
				functionValue = function;
				first = false;
			} else {
				functionValue += " " + "|" + " " + function;
			}
		}
    }
}
