/*
 * Supplies a read-only Eclipse property-sheet view of a library tree element, showing its name and
 * a localized type label. The constructor copies the element's name and resolves the type once
 * through initProperties, so later changes to the element do not show up here.
 * getPropertyDescriptors advertises NAME and Type, and getPropertyValue answers by matching the
 * requested id against those same constants.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.TextWrapUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class LibraryElementPropertySource implements IPropertySource,
		IPropertyViewContstants {
	protected final LibraryElement element;
	
	protected TextWrapUtil wrapUtil= TextWrapUtil.getInstance();
    private String name;
	private String type;
    /**
     * The superclass constructor finishes before any subclass constructor body runs, so subclasses
     * can already rely on getName and getType while they initialize.
     */
    public LibraryElementPropertySource(LibraryElement element) {
					this.element = element;
                    initProperties();
	}
	
	private void initProperties() {
        name=element.getName();
        setType(element);
    }
    
    
	/**
	 * Each descriptor uses one constant as both its id and its display name, so getPropertyValue
	 * can compare the incoming id with NAME or Type directly.
	 */
	private final IPropertyDescriptor[] descriptors= new IPropertyDescriptor[] {
				new PropertyDescriptor(NAME, NAME),
                new PropertyDescriptor(Type, Type)
            };
	@Override
	public Object getEditableValue() {
            return "";
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
        return descriptors;
	}

	@Override
	public Object getPropertyValue(Object name) {
        if (name.equals(NAME)) {
            return this.name;
        } else if (name.equals(Type)) {
            return type;
        }
        // Any id other than NAME or Type gives null, and the sheet shows nothing for it.
        return null;
    }
	@Override
	public boolean isPropertySet(Object id) {
		// The base PropertyDescriptor creates no cell editor. Together with these no-op reset and
		// set methods, every value stays read-only and is never reported as changed.
		return false;
	}
	@Override
	public void resetPropertyValue(Object id) {
		
	}
	@Override
	public void setPropertyValue(Object id, Object value) {
		
	}

	public String getName() {
		return name;
	}
			

    public String getType() {
        return type;
    }

    public String getValue() {
        return "";
    }
    /**
     * The first matching instanceof check wins, so if one of these element classes extends
     * another, the earlier branch decides. An element that matches none of them leaves type null.
     */
    private void setType(Object input) {
        if (input instanceof ManufacturerElement) {
            type = CommonMessages.Manufacturer;
        } else if (input instanceof LibraryInformation) {
            type = CommonMessages.Library;
        } else if (input instanceof FunctionElement) {
            type = CommonMessages.Function;
        } else if (input instanceof Group) {
            type = CommonMessages.Group;
        } else if (input instanceof DeviceSetElement) {
            type = CommonMessages.DeviceSet;
        } else if (input instanceof PartNumber) {
            type = CommonMessages.Device;
        } else if (input instanceof UseCaseElement) {
            type = LibraryMessages.PropertySection_UseCaseElement;
        }
    }
	
     	
	
}
