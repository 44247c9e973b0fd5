/*
 * Binds the repeated Text children to the Text list of LanguageTexts. getValue returns the whole
 * collection, while setValue is called once per element and appends that element.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import com.dravera.ie.pmimicro.model2.languageTable.LanguageTexts;
import com.dravera.ie.pmimicro.model2.languageTable.Text;

class LanguageTextsTextHandler extends org.exolab.castor.xml.XMLFieldHandler {

	final LanguageTextsDescriptor descriptor;

	LanguageTextsTextHandler(LanguageTextsDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	public Object getValue(Object object) throws IllegalStateException {
		LanguageTexts target = (LanguageTexts) object;
		return target.getText();
	}

	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			LanguageTexts target = (LanguageTexts) object;
			// Appends rather than replaces, so calling this twice with the same Text leaves two
			// entries.
			target.addText((Text) value);
		} catch (Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

	public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
		try {
			LanguageTexts target = (LanguageTexts) object;
			// Empties the target's Text list.
			target.removeAllText();
		} catch (Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

	public Object newInstance(Object parent) {
		// Supplies an empty Text for each Text element; it is then filled through the Text mapping
		// and passed to setValue.
		return new Text();
	}
}
