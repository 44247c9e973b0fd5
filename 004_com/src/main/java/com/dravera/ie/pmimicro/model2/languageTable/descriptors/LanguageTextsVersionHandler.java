/*
 * Maps the float version attribute to LanguageTexts, treating an unset version as null in both
 * directions.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import com.dravera.ie.pmimicro.model2.languageTable.LanguageTexts;

class LanguageTextsVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {

	final LanguageTextsDescriptor descriptor;

	LanguageTextsVersionHandler(LanguageTextsDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	public Object getValue(Object object) throws IllegalStateException {
		LanguageTexts target = (LanguageTexts) object;
		// If hasVersion is false, the primitive was never set, so null is returned and no version
		// attribute is written instead of 0.
		if (!target.hasVersion())
			return null;
		return new Float(target.getVersion());
	}

	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			LanguageTexts target = (LanguageTexts) object;
			if (value == null) {
				// A null value clears the version through deleteVersion rather than storing 0.
				target.deleteVersion();
				return;
			}
			// Unboxing assumes a Float; any other type throws, and the exception is rethrown as
			// IllegalStateException.
			target.setVersion(((Float) value).floatValue());
		} catch (Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

	public Object newInstance(Object parent) {
		return null;
	}
}
