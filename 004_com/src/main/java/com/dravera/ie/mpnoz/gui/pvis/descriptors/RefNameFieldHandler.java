/*
 * Reads and writes the RefName string of a LanguageDetails object for Castor, casting the untyped
 * object and value arguments to those types. LanguageDetailsDescriptor installs this handler on
 * its RefName element.
 */
package com.dravera.ie.mpnoz.gui.pvis.descriptors;

class RefNameFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {
		private com.dravera.ie.mpnoz.gui.pvis.descriptors.LanguageDetailsDescriptor descriptor;
		RefNameFieldHandler(com.dravera.ie.mpnoz.gui.pvis.descriptors.LanguageDetailsDescriptor descriptor) {
			super();
			this.descriptor = descriptor;
		}
		public Object getValue( Object object ) 
			throws IllegalStateException
		{ 
			com.dravera.ie.mpnoz.gui.pvis.LanguageDetails target = (com.dravera.ie.mpnoz.gui.pvis.LanguageDetails) object;
			return target.getRefName();
		}
		public void setValue( Object object, Object value) 
			throws IllegalStateException
		{ 
			try {
				com.dravera.ie.mpnoz.gui.pvis.LanguageDetails target = (com.dravera.ie.mpnoz.gui.pvis.LanguageDetails) object;
				// A value that is not a String throws ClassCastException, which the catch below
				// turns into IllegalStateException.
				target.setRefName( (String) value);
			}
			catch (Exception ex) {
				throw new IllegalStateException(ex.toString());
			}
		}
		public Object newInstance( Object parent ) {
			// Creates no object, because the String value is passed in whole through setValue.
			return null;
		}
}
