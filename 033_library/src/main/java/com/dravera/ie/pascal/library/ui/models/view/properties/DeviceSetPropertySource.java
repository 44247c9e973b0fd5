/*
 * Shows a device set node in the Properties view as five read-only rows: name, type, library,
 * library version and manufacturer. The constructor passes the element to the superclass, which
 * provides the name, type, version and manufacturer values. It then fills libraryName from the
 * inherited library's manufacturer, and getPropertyValue maps each key to those values.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * <code>DeviceSetPropertySource</code> - device set property source model
 */
public class DeviceSetPropertySource extends LibraryInformationPropertySource
		implements IPropertyViewContstants {

	private DeviceSetElement deviceSetElement;

	/**
	 * constructor
	 * 
	 * @param deviceSetElement
	 */
	public DeviceSetPropertySource(final DeviceSetElement deviceSetElement) {

		super(deviceSetElement);
		this.deviceSetElement = deviceSetElement;
		initializeProperties(deviceSetElement);
	}

	/**
	 * Initializing Property values
	 * 
	 * @param deviceSetElement
	 */
	private void initializeProperties(final LibraryElement deviceSetElement) {

		// The parameter is not read; only the inherited library decides libraryName, and without a
		// library it stays null and the LIBRARY row returns null.
		if (library != null) {
			libraryName = library.getManufacturer().getDBFileName();
		}
	}

	private IPropertyDescriptor[] descriptors = {
			new PropertyDescriptor(NAME, NAME),
			new PropertyDescriptor(Type, Type),
			new PropertyDescriptor(LIBRARY, LIBRARY),
			new PropertyDescriptor(LIBRARY_VERSION, LIBRARY_VERSION),
			new PropertyDescriptor(MANUFACTURER, MANUFACTURER) };
	private Language language;
	private String libraryName;

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		return descriptors;
	}

	@Override
	public Object getPropertyValue(final Object propertyName) {

		// propertyName.equals is called first, so the key must be non-null; unmatched keys return
		// null.
		if (propertyName.equals(NAME)) {
			return getName();
		} else if (propertyName.equals(Type)) {
			return getType();
		} else if (propertyName.equals(LIBRARY_VERSION)) {
			return libraryVersion;
		} else if (propertyName.equals(LIBRARY)) {
			return libraryName;
		} else if (propertyName.equals(MANUFACTURER)) {
			return manufacturerName;
		}
		return null;
	}

	/**
	 * Getting EObject Language element
	 * 
	 * @return Language
	 */
	public Language getLanguage() {

		// Lazily loads and caches the language for this device set; on LibraryException it prints
		// the trace, returns null and retries on the next call.
		if (language == null) {
			try {
				language = (Language) LibraryViewManager.getInstance()
						.getLibraryElement(deviceSetElement, ElementType.LANGUAGE,
								deviceSetElement.getLibraryName());
			} catch (LibraryException e) {
				e.printStackTrace();
			}
		}
		return language;
	}
}
