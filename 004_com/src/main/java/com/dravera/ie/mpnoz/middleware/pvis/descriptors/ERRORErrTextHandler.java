package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORErrTextHandler.
 */
@SuppressWarnings("all")
class ERRORErrTextHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORErrTextHandler that is
	 * associated with the given class descriptor.
	 */
	ERRORErrTextHandler(final ERRORDescriptor descriptor) {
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
		// The cast is unguarded, so anything other than an ERROR throws ClassCastException here.
		final ERROR target = (ERROR) object;
		return target.getERR_TEXT();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Supplies a fresh ERR_TEXT for each element read; it is filled from the XML and then
		// passed to setValue.
		return new com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT();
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
			target.setERR_TEXT((com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT) value);
		} catch (final java.lang.Exception ex) {
			// A value that is not an ERR_TEXT, or a target that is not an ERROR, surfaces as
			// IllegalStateException with ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
