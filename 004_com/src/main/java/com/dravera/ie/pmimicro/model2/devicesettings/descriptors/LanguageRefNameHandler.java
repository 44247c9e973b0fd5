/*
 * Gives Castor access to the RefName string of a Language. getValue reads it, and setValue writes
 * it and turns any setter failure into an IllegalStateException that carries only the failure's
 * text.
 */
package com.dravera.ie.pmimicro.model2.devicesettings.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageRefNameHandler extends XMLFieldHandler {

	LanguageDescriptor owner;

	LanguageRefNameHandler(LanguageDescriptor owner) {
		this.owner = owner;
	}

	public Object getValue(Object target) {
		return ((com.dravera.ie.pmimicro.model2.devicesettings.Language) target).getRefName();
	}

	public void setValue(Object target, Object value) {
		try {
			((com.dravera.ie.pmimicro.model2.devicesettings.Language) target).setRefName((String) value);
		} catch (Exception excep) {
			throw new IllegalStateException(excep.toString());
		}
	}

	public Object newInstance(Object parent) {
		return null;
	}
}
