/*
 * Connects the PVISLanguage list of a PVISLanguageInfo object to Castor. getValue returns whatever
 * getPVISLanguage yields, and setValue is called once per parsed element and appends that element
 * through addPVISLanguage. resetValue empties the list, and newInstance supplies a new
 * PVISLanguage for Castor to fill.
 */
package com.dravera.ie.mpnoz.gui.pvis.descriptors;

class PVISLanguageListFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {
		private com.dravera.ie.mpnoz.gui.pvis.descriptors.PVISLanguageInfoDescriptor descriptor;
		PVISLanguageListFieldHandler(com.dravera.ie.mpnoz.gui.pvis.descriptors.PVISLanguageInfoDescriptor descriptor) {
			super();
			this.descriptor = descriptor;
		}
		public Object getValue( Object object ) 
			throws IllegalStateException
		{ 
			com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo target = (com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo) object;
			return target.getPVISLanguage();
		}
		public void setValue( Object object, Object value) 
			throws IllegalStateException
		{ 
			try {
				com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo target = (com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo) object;
				// Appends rather than assigns, so three setValue calls leave three entries in call
				// order.
				target.addPVISLanguage( (com.dravera.ie.mpnoz.gui.pvis.PVISLanguage) value);
			}
			catch (Exception ex) {
				// Any failure, such as a ClassCastException from a value of the wrong type, is
				// rethrown as IllegalStateException, with the original exception's toString text
				// as the message.
				throw new IllegalStateException(ex.toString());
			}
		}
		public void resetValue(Object object) throws IllegalStateException {
			try {
				com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo target = (com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo) object;
				target.removeAllPVISLanguage();
			}
			catch (Exception ex) {
				throw new IllegalStateException(ex.toString());
			}
		}
		public Object newInstance( Object parent ) {
			// The parent argument is ignored, and every call returns a new PVISLanguage.
			return new com.dravera.ie.mpnoz.gui.pvis.PVISLanguage();
		}
}
