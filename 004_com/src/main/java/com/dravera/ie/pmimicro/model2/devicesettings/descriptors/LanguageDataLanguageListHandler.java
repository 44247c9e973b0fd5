/*
 * Lets Castor read and fill the Language list of a LanguageData. newInstance supplies a fresh
 * Language for the unmarshaller to fill, setValue then appends it, and resetValue empties the
 * whole list.
 */
package com.dravera.ie.pmimicro.model2.devicesettings.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageDataLanguageListHandler extends XMLFieldHandler {

	LanguageDataDescriptor owner;

	LanguageDataLanguageListHandler(LanguageDataDescriptor owner) {
		this.owner = owner;
	}

	public Object getValue(Object target) {
		return ((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) target).getLanguage();
	}

	public void setValue(Object target, Object value) {
		try {
			((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) target)
					.addLanguage((com.dravera.ie.pmimicro.model2.devicesettings.Language) value);
		} catch (Exception excep) {
			// Only the failure's toString text is passed on; the original exception is not
			// attached as a cause.
			throw new IllegalStateException(excep.toString());
		}
	}

	/**
	 * Supprime toutes les valeurs de l'element courant dans la "Collection"
	 * parent
	 */
	public void resetValue(Object parent) {
		try {
			((com.dravera.ie.pmimicro.model2.devicesettings.LanguageData) parent).removeAllLanguage();
		} catch (Exception excep) {
			throw new IllegalStateException(excep.toString());
		}
	}

	/**
	 * The parent is not used; each call returns a new, empty Language.
	 */
	public Object newInstance(Object parent) {
		return new com.dravera.ie.pmimicro.model2.devicesettings.Language();
	}
}
