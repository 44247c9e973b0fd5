package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo;

/**
 * Class DiagnosticFileInfoProductHandler.
 */
@SuppressWarnings("all")
class DiagnosticFileInfoProductHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs a DiagnosticFileInfoProductHandler
	 * that is associated with the given class descriptor.
	 */
	DiagnosticFileInfoProductHandler(final DiagnosticFileInfoDescriptor descriptor) {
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
		// A target that is not a DiagnosticFileInfo throws ClassCastException here, because this
		// cast sits outside any try block.
		final DiagnosticFileInfo target = (DiagnosticFileInfo) object;
		return target.getProduct();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Returns null, so no object is made ahead of time for this String attribute; the parsed
		// value arrives through setValue.
		return null;
	} //-- java.lang.Object newInstance(java.lang.Object) 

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
			target.setProduct((java.lang.String) value);
		} catch (final java.lang.Exception ex) {
			// Any failure, including a wrong target or value type, reaches the caller as
			// IllegalStateException with ex.toString() as its message.
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private DiagnosticFileInfoDescriptor owner;

}
