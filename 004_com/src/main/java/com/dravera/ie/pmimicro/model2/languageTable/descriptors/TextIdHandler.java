/*
 * Reads and writes the id attribute of a Text element through the String id property of Text.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import com.dravera.ie.pmimicro.model2.languageTable.Text;

class TextIdHandler extends org.exolab.castor.xml.XMLFieldHandler {

	final TextDescriptor descriptor;

	TextIdHandler(TextDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	public Object getValue(Object object) throws IllegalStateException {
		Text target = (Text) object;
		return target.getId();
	}

	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			Text target = (Text) object;
			target.setId((String) value);
		} catch (Exception ex) {
			// A non-String value causes a ClassCastException, which is rethrown as
			// IllegalStateException carrying only its text.
			throw new IllegalStateException(ex.toString());
		}
	}

	public Object newInstance(Object parent) {
		return null;
	}
}
