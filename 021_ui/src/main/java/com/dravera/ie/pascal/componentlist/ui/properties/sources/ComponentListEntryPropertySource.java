/*
 * Adds rows for library name, library version and manufacturer to the name and type rows of its
 * superclass. The superclass constructor runs first and sets name and type. Then, when the element
 * is a ComponentListEntry, the entry is kept and the three library values are read from its
 * Library. ComponentDevicePropertySource reads these protected fields.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Library;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ComponentListEntryPropertySource extends
		ComponentElementPropertySource {

	/**
	 * A logger separate from the superclass one; the device subclass logs language lookup errors
	 * through it.
	 */
	protected ApplicationLogger entryLogger = ApplicationLogger
			.getLogger(ComponentListEntryPropertySource.class);
	
	protected String manufacturerName;
	protected String libraryName;
	protected String libraryVersion;
	/**
	 * Stays null when the element is not a ComponentListEntry, and the three library fields then
	 * stay null too.
	 */
	protected ComponentListEntry listEntry;
	
	private final IPropertyDescriptor[] propertyDescriptors = {
			new PropertyDescriptor(NAME, NAME),
			new PropertyDescriptor(Type, Type),
			new PropertyDescriptor(LIBRARY, LIBRARY),
			new PropertyDescriptor(LIBRARY_VERSION, LIBRARY_VERSION),
			new PropertyDescriptor(MANUFACTURER, MANUFACTURER) };
	
	public ComponentListEntryPropertySource(Object element) {
		super(element);
		if (element instanceof ComponentListEntry) {
			this.listEntry = (ComponentListEntry)element;
			initFromComponentListEntry((ComponentListEntry) element);
		}
	}
	
	/**
	 * Because both methods are private, this one does not replace the superclass method of the
	 * same name. Both run: the superclass one sets name and type, and this one sets the library
	 * fields.
	 */
	private void initFromComponentListEntry(ComponentListEntry listEntry) {
		Library library = listEntry.getLibrary();
		this.libraryName = library.getLibrary_name();
		this.manufacturerName = library.getManufacturer_name();
		this.libraryVersion = library.getLibrary_version();
	}

	@Override
  public IPropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptors;
	}

	/**
	 * Returns null for any other id, including the device-level keys that subclasses handle.
	 */
	@Override
  public Object getPropertyValue(Object id) {

		if (id.equals(NAME)) {
			return name;
		}
		if (id.equals(Type)) {
			return type;
		}
		if (id.equals(LIBRARY_VERSION)) {
			return libraryVersion;
		}
		if (id.equals(LIBRARY)) {
			return libraryName;
		}
		if (id.equals(MANUFACTURER)) {
			return manufacturerName;
		}
		return null;
	}

	@Override
  public Object getEditableValue() {
		return null;
	}

	@Override
  public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
  public void resetPropertyValue(Object id) {
	}

	@Override
  public void setPropertyValue(Object id, Object value) {
	}

}
