package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORIdHandler.
 */
@SuppressWarnings("all")
class ERRORIdHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORIdHandler that is associated
	 * with the given class descriptor.
	 */
	ERRORIdHandler(final ERRORDescriptor descriptor) {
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
		// The cast sits outside any try block, so a target that is not an ERROR throws
		// ClassCastException unwrapped.
		final ERROR target = (ERROR) object;
		return target.getId();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// Returns a new String instance; the actual id text arrives later through setValue.
		return new java.lang.String();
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
			target.setId((java.lang.String) value);
		} catch (final java.lang.Exception ex) {
			// Any failure, including a non-String value, reaches the caller as
			// IllegalStateException carrying ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
