/*
 * Reads and writes the SelectedLanguageReference string of a LanguageData for Castor, and wraps
 * any setter failure in an IllegalStateException.
 */
package com.dravera.ie.pmimicro.model2.devicesettings.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageDataSelectedReferenceHandler extends XMLFieldHandler {

	LanguageDataDescriptor owner;

	LanguageDataSelectedReferenceHandler(LanguageDataDescriptor owner) {
		this.owner = owner;
	}

	public Object getValue(Object target) {
		return ((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) target).getSelectedLanguageReference();
	}

	public void setValue(Object target, Object value) {
		try {
			((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) target)
					.setSelectedLanguageReference((String) value);
		} catch (Exception excep) {
			throw new IllegalStateException(excep.toString());
		}
	}

	/**
	 * Returns null because the field is an immutable String handed whole to setValue, so no child
	 * object is built.
	 */
	public Object newInstance(Object parent) {
		return null;
	}
}
