package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo;

/**
 * Class DiagnosticFileInfoVersionHandler.
 */
@SuppressWarnings("all")
class DiagnosticFileInfoVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs a DiagnosticFileInfoVersionHandler
	 * that is associated with the given class descriptor.
	 */
	DiagnosticFileInfoVersionHandler(final DiagnosticFileInfoDescriptor descriptor) {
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
		// A target of any other type throws ClassCastException directly, because this cast is not
		// wrapped the way setValue is.
		final DiagnosticFileInfo target = (DiagnosticFileInfo) object;
		return target.getVersion();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Returns null, so no object is created up front for the version string; the value itself
		// comes in through setValue.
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
			target.setVersion((java.lang.String) value);
		} catch (final java.lang.Exception ex) {
			// The caller sees only IllegalStateException, whose message is the text of the
			// original exception, class name included.
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private DiagnosticFileInfoDescriptor owner;

}
