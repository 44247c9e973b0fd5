/*
 * Reads and writes the "type" attribute string of a LanguageData for Castor. A wrong target type
 * throws ClassCastException in getValue, and any setter failure becomes an IllegalStateException.
 */
package com.dravera.ie.pmimicro.model2.devicesettings.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageDataTypeHandler extends XMLFieldHandler {

	LanguageDataDescriptor owner;

	LanguageDataTypeHandler(LanguageDataDescriptor owner) {
		this.owner = owner;
	}

	public Object getValue(Object target) {
		return ((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) target).getType();
	}

	public void setValue(Object target, Object value) {
		try {
			((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) target).setType((String) value);
		} catch (Exception excep) {
			throw new IllegalStateException(excep.toString());
		}
	}

	public Object newInstance(Object parent) {
		return null;
	}
}
