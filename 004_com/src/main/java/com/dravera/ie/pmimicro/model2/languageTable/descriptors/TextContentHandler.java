/*
 * Gives Castor access to the character content of a Text element, which is held in the content
 * String property of Text.
 */
package com.dravera.ie.pmimicro.model2.languageTable.descriptors;

import com.dravera.ie.pmimicro.model2.languageTable.Text;

class TextContentHandler extends org.exolab.castor.xml.XMLFieldHandler {

	final TextDescriptor descriptor;

	TextContentHandler(TextDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	public Object getValue(Object object) throws IllegalStateException {
		Text target = (Text) object;
		return target.getContent();
	}

	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			Text target = (Text) object;
			target.setContent((String) value);
		} catch (Exception ex) {
			// Any exception, such as one caused by a non-String value, is rethrown as
			// IllegalStateException carrying only its text.
			throw new IllegalStateException(ex.toString());
		}
	}

	public Object newInstance(Object parent) {
		return null;
	}
}
