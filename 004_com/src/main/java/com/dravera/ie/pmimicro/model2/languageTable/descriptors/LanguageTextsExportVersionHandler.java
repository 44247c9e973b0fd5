/*
 * Reads and writes the export_version Date of a LanguageTexts for the descriptor's export_version
 * attribute, where it sits behind a DateFieldHandler that converts the date text.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import com.dravera.ie.pmimicro.model2.languageTable.LanguageTexts;

class LanguageTextsExportVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {

	final LanguageTextsDescriptor descriptor;

	LanguageTextsExportVersionHandler(LanguageTextsDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	public Object getValue(Object object) throws IllegalStateException {
		LanguageTexts target = (LanguageTexts) object;
		return target.getExport_version();
	}

	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			LanguageTexts target = (LanguageTexts) object;
			target.setExport_version((java.util.Date) value);
		} catch (Exception ex) {
			// Any failure, such as a value that is not a Date, is rethrown as
			// IllegalStateException carrying only the original exception's text.
			throw new IllegalStateException(ex.toString());
		}
	}

	public Object newInstance(Object parent) {
		return new java.util.Date();
	}
}
