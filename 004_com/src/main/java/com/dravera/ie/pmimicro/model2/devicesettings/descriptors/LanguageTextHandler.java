/*
 * Gives Castor access to the Text string of a Language. newInstance returns null because the
 * String value is handed whole to setValue.
 */
package com.dravera.ie.pmimicro.model2.devicesettings.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageTextHandler extends XMLFieldHandler {

	LanguageDescriptor owner;

	LanguageTextHandler(LanguageDescriptor owner) {
		this.owner = owner;
	}

	public Object getValue(Object target) {
		return ((com.dravera.ie.pmimicro.model2.devicesettings.Language) target).getText();
	}

	public void setValue(Object target, Object value) {
		try {
			((com.dravera.ie.pmimicro.model2.devicesettings.Language) target).setText((String) value);
		} catch (Exception excep) {
			// The original exception is not attached as a cause; only its toString text survives.
			throw new IllegalStateException(excep.toString());
		}
	}

	public Object newInstance(Object parent) {
		return null;
	}
}
