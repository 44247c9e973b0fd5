package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo;

/**
 * Class DiagnosticFileInfoFileVersionInfoHandler.
 */
@SuppressWarnings("all")
class DiagnosticFileInfoFileVersionInfoHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs a DiagnosticFileInfoFileVersionInfoHandler
	 * that is associated with the given class descriptor.
	 */
	DiagnosticFileInfoFileVersionInfoHandler(final DiagnosticFileInfoDescriptor descriptor) {
		super();
		this.owner = descriptor;
	} //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.DiagnosticFileInfoDescriptor

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getValue.
	 * 
	 * @param object
	 */
	public java.lang.Object getValue(
			final java.lang.Object object) {
		// The cast is unguarded, so passing anything but a DiagnosticFileInfo throws
		// ClassCastException.
		final DiagnosticFileInfo target = (DiagnosticFileInfo) object;
		return target.getFileVersionInfo();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Each FileVersionInfo element gets a fresh instance, which is filled from the XML before
		// it is handed to setValue.
		return new com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo();
	} //-- java.lang.Object newInstance(java.lang.Object) 

	/**
	 * Method resetValue.
	 * 
	 * @param object
	 */
	public void resetValue(
			final java.lang.Object object)
					throws java.lang.IllegalStateException {
		try {
			final DiagnosticFileInfo target = (DiagnosticFileInfo) object;
			// Removes every entry, so values added after a reset do not follow earlier ones.
			target.removeAllFileVersionInfo();
		} catch (final java.lang.Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	} //-- void resetValue(java.lang.Object) 

	/**
	 * Method setValue.
	 * 
	 * @param value
	 * @param object
	 */
	public void setValue(
			final java.lang.Object object,
			final java.lang.Object value) {
		try {
			final DiagnosticFileInfo target = (DiagnosticFileInfo) object;
			// Appends instead of replacing, so three calls leave three entries in their arrival
			// order.
			target.addFileVersionInfo((com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo) value);
		} catch (final java.lang.Exception ex) {
			// Wrong target or value types, and anything addFileVersionInfo throws, surface as
			// IllegalStateException carrying ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private DiagnosticFileInfoDescriptor owner;

}
