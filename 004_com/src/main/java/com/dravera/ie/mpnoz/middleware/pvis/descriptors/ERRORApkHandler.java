package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORApkHandler.
 */
@SuppressWarnings("all")
class ERRORApkHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORApkHandler that is
	 * associated with the given class descriptor.
	 */
	ERRORApkHandler(final ERRORDescriptor descriptor) {
		super();
		this.owner = descriptor;
	} //-- com.dravera.ie.mpnoz.middleware.pvis.descriptors.ERRORDescriptor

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
		// A target of any other type throws ClassCastException here, because this cast is not
		// wrapped.
		final ERROR target = (ERROR) object;
		return target.getAPK();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Each APK element gets a fresh APK object, which is filled from the XML before it is
		// passed to setValue.
		return new com.dravera.ie.mpnoz.middleware.pvis.APK();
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
			final ERROR target = (ERROR) object;
			target.setAPK((com.dravera.ie.mpnoz.middleware.pvis.APK) value);
		} catch (final java.lang.Exception ex) {
			// Any failure, including a value that is not an APK, reaches the caller as
			// IllegalStateException carrying ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
