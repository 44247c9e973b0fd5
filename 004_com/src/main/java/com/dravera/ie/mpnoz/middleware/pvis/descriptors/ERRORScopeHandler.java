package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ERROR;

/**
 * Class ERRORScopeHandler.
 */
@SuppressWarnings("all")
class ERRORScopeHandler extends org.exolab.castor.xml.XMLFieldHandler {


	//---------------/
	//- Constructor -/
	//---------------/

	/**
	 * Constructs an ERRORScopeHandler that is
	 * associated with the given class descriptor.
	 */
	ERRORScopeHandler(final ERRORDescriptor descriptor) {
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
		// The cast is unguarded, so a target of another type throws ClassCastException without
		// being wrapped.
		final ERROR target = (ERROR) object;
		return target.getSCOPE();
	} //-- java.lang.Object getValue(java.lang.Object) 

	/**
	 * Method newInstance.
	 * 
	 * @param parent
	 */
	public java.lang.Object newInstance(
			final java.lang.Object parent) {
		// A fresh SCOPE is made for each SCOPE element, filled from the XML and then handed to
		// setValue.
		return new com.dravera.ie.mpnoz.middleware.pvis.SCOPE();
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
			target.setSCOPE((com.dravera.ie.mpnoz.middleware.pvis.SCOPE) value);
		} catch (final java.lang.Exception ex) {
			// Any failure, including a value that is not a SCOPE, is rethrown as
			// IllegalStateException whose message is ex.toString().
			throw new IllegalStateException(ex.toString());
		}
	} //-- void setValue(java.lang.Object, java.lang.Object) 

	private ERRORDescriptor owner;

}
