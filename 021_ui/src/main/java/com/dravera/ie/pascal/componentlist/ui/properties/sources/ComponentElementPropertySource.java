/*
 * Backs the properties view for a single component list element with two read-only rows: name and
 * type. The constructor fills both fields from either a ComponentListEntry or a ListEntry. Getters
 * then return those stored strings.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ComponentElementPropertySource implements
		IPropertyViewContstants, IPropertySource {

	protected ApplicationLogger logger = ApplicationLogger.getLogger(ComponentElementPropertySource.class);


	protected String name;
	protected String type;
	protected Object value;

	/**
	 * The constant serves as both id and display name, so getPropertyValue compares ids against
	 * NAME and Type. The same array is returned on every call.
	 */
	private final IPropertyDescriptor[] propertyDescriptors = {
			new PropertyDescriptor(NAME, NAME),
			new PropertyDescriptor(Type, Type) };

	/**
	 * Any other argument, including null, leaves name and type null. A non-group ListEntry with no
	 * components does the same.
	 */
	public ComponentElementPropertySource(Object property) {

		if (property instanceof ComponentListEntry) {
			initFromComponentListEntry((ComponentListEntry) property);
		} else if (property instanceof ListEntry) {
			ListEntry listEntry = (ListEntry) property;
			if (listEntry.isGroup()) {
				initFromListEntry((ListEntry) property);
			} else {
				if (!listEntry.getComponent().isEmpty()) {
					// A non-group ListEntry shows only its first component; any further components
					// are ignored.
					initFromComponentListEntry(listEntry
							.getComponent().get(0));
				}
			}
		}
	}

	private void initFromListEntry(ListEntry listEntry) {
		this.name = listEntry.getName();
		String type = LibraryMessages.Device_PropertySection_Group;
		// Drops the label's last character, so a label of n characters yields its first n-1. The
		// label must therefore be non-empty.
		this.type = type.substring(0, type.length() - 1);
	}
	private void initFromComponentListEntry(
			ComponentListEntry componentListEntry) {
		this.name = componentListEntry.getComponentName();
		this.type = CommonMessages.DeviceSet;
	}

	@Override
  public IPropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptors;
	}

	@Override
  public Object getPropertyValue(Object id) {

		// The id must be non-null, since equals is called on it.
		if (id.equals(NAME)) {
			return this.name;
		}
		if (id.equals(Type)) {
			return this.type;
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
