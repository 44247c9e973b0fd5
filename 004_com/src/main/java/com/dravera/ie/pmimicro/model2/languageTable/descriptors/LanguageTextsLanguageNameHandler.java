/*
 * Connects the required LanguageNameOnDevice element to the languageNameOnDevice String property
 * of LanguageTexts, reading it for output and setting it while parsing.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import com.dravera.ie.pmimicro.model2.languageTable.LanguageTexts;

class LanguageTextsLanguageNameHandler extends org.exolab.castor.xml.XMLFieldHandler {

	final LanguageTextsDescriptor descriptor;

	LanguageTextsLanguageNameHandler(LanguageTextsDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	public Object getValue(Object object) throws IllegalStateException {
		LanguageTexts target = (LanguageTexts) object;
		return target.getLanguageNameOnDevice();
	}

	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			LanguageTexts target = (LanguageTexts) object;
			target.setLanguageNameOnDevice((String) value);
		} catch (Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

	public Object newInstance(Object parent) {
		// Returns null; the value arrives as a complete String through setValue.
		return null;
	}
}
