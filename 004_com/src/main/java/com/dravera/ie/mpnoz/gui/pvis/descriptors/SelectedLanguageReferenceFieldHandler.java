/*
 * Reads and writes the SelectedLanguageReference string of a PVISLanguageInfo object for Castor,
 * casting the untyped arguments for both directions. PVISLanguageInfoDescriptor installs this
 * handler on its SelectedLanguageReference element.
 */
package com.dravera.ie.mpnoz.gui.pvis.descriptors;

class SelectedLanguageReferenceFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {
		private com.dravera.ie.mpnoz.gui.pvis.descriptors.PVISLanguageInfoDescriptor descriptor;
		SelectedLanguageReferenceFieldHandler(com.dravera.ie.mpnoz.gui.pvis.descriptors.PVISLanguageInfoDescriptor descriptor) {
			super();
			this.descriptor = descriptor;
		}
		public Object getValue( Object object ) 
			throws IllegalStateException
		{ 
			com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo target = (com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo) object;
			return target.getSelectedLanguageReference();
		}
		public void setValue( Object object, Object value) 
			throws IllegalStateException
		{ 
			try {
				com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo target = (com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo) object;
				// A wrong target or value type makes the cast throw, and the catch below rethrows
				// that failure as IllegalStateException carrying the cause's toString text.
				target.setSelectedLanguageReference( (String) value);
			}
			catch (Exception ex) {
				throw new IllegalStateException(ex.toString());
			}
		}
		public Object newInstance( Object parent ) {
			// Creates no object, because the reference arrives as a complete String through
			// setValue.
			return null;
		}
}
